/*
 * Robolectric tests that drive the equipment page through its widgets and check the result in the
 * list's items, the detail's fields or the record that server() reports. Each test gets a fresh
 * EquipList from page(). Most steps click the view whose click listener is of a given class.
 * Because results arrive after the click, the tests then poll with waitFor. The list's child count
 * shows its state: three children while a detail is shown, with the detail at index 2, and two
 * once it is closed again.
 */
package com.zallanix.jump.content.view;

import static com.zallanix.jump.AppHarness.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zallanix.jump.util.Config;

import app.ui.ContextHost;
import app.ui.DialogBase;
import app.ui.DocLibDialog;
import app.ui.EquipDetailView;
import app.ui.EquipListResetClickListener;
import app.ui.EquipSpecDialog;
import app.ui.EquipTreeClickListener;
import app.ui.TreeDialog;
import app.layout.EquipDetailClickListener;
import app.layout.EquipDetailClickListener2;
import app.layout.EquipNoClickListener;
import app.layout.EquipSelectListener;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquipJobsTest {
    /**
     * Replaced before every test by page(), so no test sees another test's search text or open
     * detail.
     */
    EquipList list;

    @Before
    public void page() {
        list = EquipViews.equipPage();
    }

    /**
     * Saves and closes a detail. It clicks the save-and-close button, accepts the confirmation
     * alert that click raises, then waits until the list is back to two children, so a server
     * check made right after sees the stored record.
     */
    void save(View form) {
        EquipViews.withText(form, Config.button_saveclose).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> list.getChildCount() == 2));
    }

    @Test
    public void searchShowsMatchingEquipment() {
        list.searchEdit.setText("Compressor");
        // The search text takes effect only when the reset listener's view is clicked, and the
        // search must leave exactly one item, 1102.
        EquipViews.clickedBy(list.listView, EquipListResetClickListener.class).performClick();
        assertTrue(waitFor(() -> list.itemList.size() == 1));
        assertEquals("1102", list.itemList.get(0).getEquip_no());
    }

    @Test
    public void treeFilterLimitsTheListToABranch() {
        TreeDialog tree = EquipViews.openDialog(list.listView, EquipTreeClickListener.class, TreeDialog.class);
        View top = tree.getWindow().getDecorView();
        // Tree nodes appear after the dialog opens, so the test waits for the top node before
        // using it.
        assertTrue(waitFor(() -> EquipViews.withText(top, "Plant") != null));
        // the folder icon of the top node loads its children
        ((ViewGroup) EquipViews.withText(top, "Plant").getParent()).getChildAt(2).performClick();
        assertTrue(waitFor(() -> EquipViews.withText(top, "Line B") != null));
        // Selecting the branch does not refresh the list; the reset click below runs the search
        // again, now limited to that branch.
        EquipViews.withText(top, "Line B").performClick();
        EquipViews.clickedBy(list.listView, EquipListResetClickListener.class).performClick();
        assertTrue(waitFor(() -> list.itemList.size() == 1));
        assertEquals("1200", list.itemList.get(0).getEquip_no());
    }

    @Test
    public void rowOpensTheDetail() {
        EquipDetailView d = EquipViews.openEquip(list, "1101");
        assertEquals("Pump", ((EditText) d.viewMap.get("equipDesc")).getText().toString());
        assertEquals("P-101", ((EditText) d.viewMap.get("tagNo")).getText().toString());
    }

    @Test
    public void saveStoresTheForm() {
        EquipDetailView d = EquipViews.openEquip(list, "1102");
        ((EditText) d.viewMap.get("remark")).setText("oil + filter changed");
        save(d);
        assertEquals("oil + filter changed", server().record("equipment", "equipNo", "1102").get("remark"));
    }

    @Test
    public void newEquipmentIsCreatedOnSave() {
        list.newButton.performClick();
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        // New adds the detail as the third child, so index 2 holds it.
        EquipDetailView d = (EquipDetailView) list.getChildAt(2);
        String no = ((EditText) d.viewMap.get("equipNo")).getText().toString();
        // The number is shown on the form before any record with it exists; only save stores it.
        assertNull(server().record("equipment", "equipNo", no));
        ((EditText) d.viewMap.get("equipDesc")).setText("Mixer");
        save(d);
        assertEquals("Mixer", server().record("equipment", "equipNo", no).get("equipDesc"));
    }

    @Test
    public void specBomHistoryAndDocumentsOpenWithRows() {
        EquipDetailView d = EquipViews.openEquip(list, "1101");
        EquipSpecDialog spec = EquipViews.openDialog(d, EquipSelectListener.class, EquipSpecDialog.class);
        assertTrue(waitFor(() -> spec.equipList.size() == 2));
        // Renders the second spec row through the adapter and looks for the text rated in it.
        assertNotNull(findText(spec.adapter.getView(1, null, spec.listView), "rated"));
        // Each of the four listeners on the detail opens its own dialog, and each dialog is
        // checked only for having loaded rows.
        DialogBase bom = EquipViews.openDialog(d, EquipDetailClickListener.class, DialogBase.class);
        assertTrue(waitFor(() -> bom.equipList.size() == 2));
        assertEquals("2001", bom.equipList.get(0).getPartNo());
        ContextHost work = EquipViews.openDialog(d, EquipDetailClickListener2.class, ContextHost.class);
        assertTrue(waitFor(() -> !work.equipList.isEmpty()));
        DocLibDialog docs = EquipViews.openDialog(d, EquipNoClickListener.class, DocLibDialog.class);
        assertTrue(waitFor(() -> !docs.equipList.isEmpty()));
    }

    @Test
    public void doubleTapOnAFolderLoadsItsChildrenOnce() {
        TreeDialog tree = EquipViews.openDialog(list.listView, EquipTreeClickListener.class, TreeDialog.class);
        View top = tree.getWindow().getDecorView();
        assertTrue(waitFor(() -> EquipViews.withText(top, "Plant") != null));
        View folder = ((ViewGroup) EquipViews.withText(top, "Plant").getParent()).getChildAt(2);
        // Both clicks land before idle() lets queued work run, so the second comes before the
        // first load has finished.
        folder.performClick();
        folder.performClick();
        idle();
        int lineB = 0;
        for (int i = 0; i < tree.treeLayout.getChildCount(); i++)
            if (EquipViews.withText(tree.treeLayout.getChildAt(i), "Line B") != null) lineB++;
        // Exactly one Line B row means the second click did not append the children again.
        assertEquals(1, lineB);
    }
}
