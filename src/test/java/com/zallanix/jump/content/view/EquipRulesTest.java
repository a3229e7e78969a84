/*
 * Robolectric tests of rules that the equipment screens and the QR scan path enforce. These cover
 * required fields on the detail form, blocked documents in the library, QR payloads from another
 * company or in an unaccepted form, and the dashboard keeping its sections when a reply is
 * missing. The detail tests start from a fresh equipment page and detail. The QR tests start from
 * a logged-in menu and feed scan results straight into onActivityResult through scan. Each refusal
 * is checked against the last toast, and the Config messages are first asserted non-null so that a
 * missing message cannot pass the comparison.
 */
package com.zallanix.jump.content.view;

import static com.zallanix.jump.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.integration.android.IntentIntegrator;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;

import app.layout.EquipNoClickListener;
import app.layout.ReqSearchClickListener;
import app.ui.DocLibDialog;
import app.ui.EquipDetailView;
import app.ui.LovSearchDialog;
import app.ui.QRCodeDashboardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EquipRulesTest {

    @Test
    public void detailFormRules() {
        EquipDetailView d = EquipViews.openEquip(EquipViews.equipPage(), "1101");
        // the parent-equipment search opens the equipment look-up on the form's fields
        EquipViews.openDialog(d, ReqSearchClickListener.class, LovSearchDialog.class).dismiss();
        // a required field left empty stops the save before anything is asked
        ((EditText) d.viewMap.get("equipDesc")).setText("");
        // The dialog count is taken before the save, so the final check proves the empty field
        // stopped the save before any confirmation opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        EquipViews.withText(d, Config.button_saveclose).performClick();
        assertNotNull(Config.app_msg058);
        // The toast is the field's label followed by the message, for example the equipDesc label
        // followed by app_msg058.
        assertEquals(Config.equip_equipdesc + Config.app_msg058, lastToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void documentLibraryRefusesBlockedDocuments() {
        EquipDetailView d = EquipViews.openEquip(EquipViews.equipPage(), "1101");
        DocLibDialog docs = EquipViews.openDialog(d, EquipNoClickListener.class, DocLibDialog.class);
        assertTrue(waitFor(() -> docs.equipList.size() == 2));
        // Whichever of the two rows has notAccess "Y" is chosen. If row 0 is not blocked, row 1 is
        // assumed to be.
        int blocked = "Y".equals(docs.equipList.get(0).getNotAccess()) ? 0 : 1;
        View row = docs.adapter.getView(blocked, null, docs.listView);
        // The row view comes from the adapter, and both the position and the id are the adapter
        // index.
        docs.listView.performItemClick(row, blocked, blocked);
        assertNotNull(Config.common_cmsg010);
        assertEquals(Config.common_cmsg010, lastToast());
    }

    /**
     * Delivers a scan result the way the scanner integration would, using IntentIntegrator's
     * request code and the SCAN_RESULT extras. It then idles so that any toast or dialog the
     * result triggers is already shown.
     */
    static void scan(MenuActivity m, String text) {
        m.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        idle();
    }

    @Test
    public void qrCodesOfOtherCompaniesOrFormsAreRefused() {
        MenuActivity m = login();
        for (String msg : new String[] {Config.app_msg030, Config.app_msg037, Config.app_msg039}) assertNotNull(msg);
        // There are three payloads: a URL whose companyNo is C99, a URL with differently named
        // parameters, and a bare number. Each is expected to give its own message.
        scan(m, "https://cmms.example/qr?companyNo=C99&equipNo=1101");
        assertEquals(Config.app_msg030, lastToast());
        scan(m, "https://cmms.example/qr?company=C01&equip=1101");
        assertEquals(Config.app_msg039, lastToast());
        scan(m, "1101");
        assertEquals(Config.app_msg037, lastToast());
        // None of the refused scans may leave a QrCodeDialog as the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof app.ui.QrCodeDialog);
    }

    @Test
    public void dashboardKeepsItsSectionsWhenTheServerDoesNotAnswer() {
        MenuActivity m = login();
        QRCodeDashboardDialog d = new QRCodeDashboardDialog(m);
        d.show();
        // All four sections must be in place before the empty reply is injected, so the check
        // below shows that nothing was removed.
        assertTrue(waitFor(() -> d.listLayout.getChildCount() == 4));
        // handleMessage is called synchronously with this message code and arg1 2, and the section
        // count must still be four afterwards.
        Message none = d.handler.obtainMessage(1100004);
        none.arg1 = 2;
        d.handler.handleMessage(none);
        assertEquals(4, d.listLayout.getChildCount());
    }
}
