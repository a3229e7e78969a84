/*
 * Robolectric tests that start from login() and follow the menu's QR paths. A scan result handed
 * back to the menu activity opens a card for the equipment, and the card's button starts
 * ContentActivity on that equipment's detail. A menu label opens a dashboard with one section for
 * each granted menu.
 */
package com.zallanix.jump.content.view;

import static com.zallanix.jump.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.CaptureActivityAnyOrientation;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.menu.MenuTabTouchListener;
import app.ui.EquipDetailView;
import app.ui.QRCodeDashboardDialog;
import app.ui.QrCodeClickListener;
import app.ui.QrCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QrJobsTest {

    @Test
    public void scannedQrCodeOpensTheEquipment() {
        MenuActivity m = login();
        // The scan tab is the view whose touch listener is a MenuTabTouchListener of kind 2, and
        // tapping it starts the scanner for a result.
        tap(EquipViews.find(m.getWindow().getDecorView(), v -> Shadows.shadowOf(v).getOnTouchListener() instanceof MenuTabTouchListener
                && ((MenuTabTouchListener) Shadows.shadowOf(v).getOnTouchListener()).kind == 2));
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(m).getNextStartedActivityForResult();
        // Only the scanner's class is checked; the same intent is then reused to hand the result
        // back.
        assertEquals(CaptureActivityAnyOrientation.class.getName(), scan.intent.getComponent().getClassName());
        // what the scanner hands back
        Shadows.shadowOf(m).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra("SCAN_RESULT", "https://cmms.example/qr?companyNo=C01&equipNo=1101").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof QrCodeDialog));
        QrCodeDialog card = (QrCodeDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pump", card.qrCode.getEquipDesc());

        // The card's button starts ContentActivity, which startNext then brings up so its
        // EquipList can be searched for.
        EquipViews.clickedBy(card.getWindow().getDecorView(), QrCodeClickListener.class).performClick();
        ContentActivity c = startNext(ContentActivity.class);
        EquipList list = EquipViews.find(c.getWindow().getDecorView(), EquipList.class);
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        // Three children mean a detail is open, and child 2 must be the scanned equipment 1101.
        EquipDetailView d = (EquipDetailView) list.getChildAt(2);
        assertEquals("1101", ((EditText) d.viewMap.get("equipNo")).getText().toString());
        // the next page swiped to loads as well
        c.viewPager.setCurrentItem(Function.getRealType(1));
        assertTrue(waitFor(() -> c.requestList.listView.getAdapter() != null));
    }

    @Test
    public void dashboardShowsASectionPerGrantedMenu() {
        MenuActivity m = login();
        View label = EquipViews.withText(m.getWindow().getDecorView(), Config.app_label14);
        while (Shadows.shadowOf(label).getOnTouchListener() == null) label = (View) label.getParent();
        tap(label);
        QRCodeDashboardDialog d = (QRCodeDashboardDialog) ShadowDialog.getLatestDialog();
        // APO, WOACC, WORK and PMI
        assertTrue(waitFor(() -> d.listLayout.getChildCount() == 4));
    }
}
