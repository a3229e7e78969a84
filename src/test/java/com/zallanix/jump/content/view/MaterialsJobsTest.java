/*
 * Robolectric tests of the materials list page: a filter search, opening a part's detail, and
 * saving an edited remark to the server record. The @Before method opens the page, finds its
 * MaterialsList through EquipViews and waits for the first items. open then clicks a row by part
 * number and returns the detail, which appears as the list's third child.
 */
package com.zallanix.jump.content.view;

import static com.zallanix.jump.AppHarness.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.util.Config;

import app.ui.MaterialsSearchClickListener;
import app.ui.PartDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialsJobsTest {
    MaterialsList list;

    @Before
    public void page() {
        ContentActivity a = openPage(5);
        list = EquipViews.find(a.getWindow().getDecorView(), MaterialsList.class);
        assertTrue(waitFor(() -> !list.itemList.isEmpty()));
    }

    PartDetailView open(String partNo) {
        for (int i = 0; i < list.itemList.size(); i++)
            if (partNo.equals(list.itemList.get(i).getPart_no()))
                list.listView.performItemClick(list.adapter.getView(i, null, list.listView), i + 1, i);
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        return (PartDetailView) list.getChildAt(2);
    }

    @Test
    public void searchShowsMatchingParts() {
        list.filterEdit.setText("Seal");
        EquipViews.clickedBy(list.listView, MaterialsSearchClickListener.class).performClick();
        assertTrue(waitFor(() -> list.itemList.size() == 1));
        assertEquals("2002", list.itemList.get(0).getPart_no());
    }

    @Test
    public void rowOpensTheDetail() {
        PartDetailView d = open("2001");
        assertEquals("Bearing", ((EditText) d.fieldViews.get("partDesc")).getText().toString());
        assertEquals("6204", ((EditText) d.fieldViews.get("spec")).getText().toString());
    }

    @Test
    public void saveStoresTheForm() {
        PartDetailView d = open("2003");
        ((EditText) d.fieldViews.get("remark")).setText("keep dry");
        EquipViews.withText(d, Config.button_saveclose).performClick();
        // After the alert is accepted, the list drops back to two children once the detail has
        // closed, and only then is the server record read.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        assertEquals("keep dry", server().record("parts", "partNo", "2003").get("remark"));
    }
}
