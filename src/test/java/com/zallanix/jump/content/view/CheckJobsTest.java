/*
 * Drives the inspection (PM) list, energy readings, patrol rounds, offline sync and the channel
 * picker through Robolectric, tapping rows and buttons the way a user would and then reading back
 * the records held by server(). The helpers tapRow, shown and confirm play the user's gestures.
 * Each one ends with idle(), so the queued main-looper work runs before the next assertion. The
 * result and value helpers read one inspection record's slots. Tests change the same server
 * records and see each other's changes, which is why their order matters.
 */
package com.zallanix.jump.content.view;

import static com.zallanix.jump.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.view.channel.ChannelCheckList;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Function;
import com.zallanix.jump.util.Config;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.layout.WoNoRow;
import app.ui.BaseDialog2;
import app.ui.CancelDialog;
import app.ui.CheckResultView;
import app.ui.CodeSelectDialog;
import app.ui.OfflineSyncDialog;
import app.ui.PatrolController;
import app.ui.PatrolListDialog;
import app.ui.InspectionDetailView;
import app.ui.WorkDetailView;

/**
 * The inspection, patrol and energy jobs, run from the menu against the server stand-in. They share
 * the stand-in's store, so they run in name order: the patrol round is completed only after the
 * tests that add to it, and inspection 7002 goes to approval last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CheckJobsTest {

    /** Taps row position of an adapter-backed list the way the ListView does. */
    static void tapRow(ListView list, int position) {
        // ListView positions count header views, so the header count is added to the data position
        // both to build the row and to report the click. The raw data position goes in the id
        // argument. Passing a null convertView makes the adapter build a fresh row.
        View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        AdapterView.OnItemClickListener l = list.getOnItemClickListener();
        // The listener is called directly rather than through performItemClick. A list without a
        // listener fails here with a NullPointerException.
        l.onItemClick(list, row, position + list.getHeaderViewsCount(), position);
        idle();
    }

    static Dialog shown(Class<?> type) {
        // getShownDialogs also keeps dialogs that were dismissed, so only one still showing
        // counts. The first match wins. Null comes back when none shows, and a caller that casts
        // and uses the result then fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    static void confirm() {
        // latestAlert comes from AppHarness. The test fails here if no alert is up, rather than
        // later with a vague error.
        AlertDialog alert = latestAlert();
        assertNotNull(alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The stored result of an item in the inspection's time slot (the first slot when untimed). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> result(String inspNo, String inspTimeNo, String itemNo) {
        // Slots are scanned in stored order, and a slot matches only when its inspTimeNo equals
        // the argument exactly. Untimed inspections are looked up with "". A slot without a
        // results map, or without this item, is skipped. That way a matching slot that is still
        // empty does not hide a later one that holds the result.
        for (Map<String, Object> slot : (List<Map<String, Object>>) server().record("inspections", "inspNo", inspNo).get("slots")) {
            Map<String, Object> results = (Map<String, Object>) slot.get("results");
            if (inspTimeNo.equals(slot.get("inspTimeNo")) && results != null && results.get(itemNo) != null) {
                return (Map<String, Object>) results.get(itemNo);
            }
        }
        // Null when no slot has a result for the item. Callers that chain get() on it must first
        // wait until value() shows the save.
        return null;
    }

    static String value(String inspNo, String inspTimeNo, String itemNo) {
        Map<String, Object> r = result(inspNo, inspTimeNo, itemNo);
        // A missing result reads as "", so tests can assert that nothing reached the server. A
        // stored result with no checkValue still yields null.
        return r == null ? "" : (String) r.get("checkValue");
    }

    @Test
    public void pmiListTimesDetailAndSave() {
        ContentActivity a = openPage(0);
        CheckList list = a.checkList;
        assertTrue(waitFor(() -> list.items.size() > 0));
        // Linear search by inspection number. If 7002 is not in the list, this runs past the end
        // and throws.
        int pos = 0;
        while (!list.items.get(pos).getInspNo().equals("7002")) pos++;
        // a timed inspection lists its times first
        tapRow(list.listView, pos);
        CancelDialog times = (CancelDialog) shown(CancelDialog.class);
        assertTrue(waitFor(() -> times.checkItems.size() == 2));
        // The two times may come in either order, so the row is chosen by looking at the first
        // entry's inspTimeNo.
        tapRow(times.listView, times.checkItems.get(0).getInspTimeNo().equals("72") ? 0 : 1);
        // Opening a detail adds it as a second child of the list view; child 0 stays the list
        // itself.
        assertTrue(waitFor(() -> list.getChildCount() > 1));
        InspectionDetailView detail = (InspectionDetailView) list.getChildAt(1);
        // the temperature allows 20-80: 85 is out of range and rated with the second status
        ((EditText) detail.viewMap.get("checkValue0")).setText("85");
        // Typing the value alone sets the status tag. No status is picked here, so index 1 of
        // Config.check_status is what the range check chose for 85.
        assertEquals(Config.check_status.get(1).getKey(), ((CodeVO) detail.viewMap.get("checkStatus0").getTag()).getKey());
        ((EditText) detail.viewMap.get("checkRemark0")).setText("oil & filter = ok");
        findText(detail, Config.button_saveclose).performClick();
        confirm();
        // The save is asynchronous, so the test waits for the server record rather than asserting
        // at once.
        assertTrue(waitFor(() -> "85".equals(value("7002", "72", "21"))));
        assertEquals("oil & filter = ok", result("7002", "72", "21").get("checkRemark"));
        assertEquals(Config.check_status.get(1).getKey(), result("7002", "72", "21").get("checkStatus"));
        // The 09:00 slot ("71") keeps its earlier 55, which shows the save wrote only the chosen
        // time.
        assertEquals("55", value("7002", "71", "21"));
        // the detail closes and the list is shown again
        assertTrue(waitFor(() -> list.getChildCount() == 1 && list.container.getVisibility() == View.VISIBLE));
    }

    @Test
    public void energySaveAndDelete() {
        // Page 7 is the energy page.
        ContentActivity a = openPage(7);
        EnergyList list = a.energyList;
        ((View) list.energyText.getParent()).performClick();
        CodeSelectDialog pick = (CodeSelectDialog) shown(CodeSelectDialog.class);
        tapRow(pick.listView, 1);
        assertTrue(waitFor(() -> list.items.size() == 2 && EnergyList.findItemView(list, 1, "totalQty") != null));
        assertTrue(lastToast().endsWith(" " + Config.app_msg044));
        // every total is required
        list.saveButton.performClick();
        // With empty totals the save stops at the toast, and no confirmation alert is raised.
        assertEquals(Config.app_msg076, lastToast());
        ((EditText) EnergyList.findItemView(list, 0, "totalQty")).setText("1,250");
        ((EditText) EnergyList.findItemView(list, 1, "totalQty")).setText("60");
        list.saveButton.performClick();
        confirm();
        // The reading is keyed by list.date, the day the page shows. E1 is the first meter's
        // number.
        assertTrue(waitFor(() -> server().record("energyReadings", "enuseDate", list.date) != null));
        assertEquals("E1", server().record("energyReadings", "enuseDate", list.date).get("energyNo"));
        // Delete becomes enabled only after the saved reading reloads, so the test waits before
        // pressing it.
        assertTrue(waitFor(() -> list.deleteButton.isEnabled()));
        list.deleteButton.performClick();
        confirm();
        // After delete and confirm, no record for that date remains.
        assertTrue(waitFor(() -> server().record("energyReadings", "enuseDate", list.date) == null));
    }

    /** Opens the patrol of route dnoteBldNo from today's list and returns its detail view. */
    static PatrolController openPatrol(PatrolList list, String dnoteBldNo) {
        // Requires the list alone on screen (one child). A detail left open by the caller would
        // make this wait fail.
        assertTrue(waitFor(() -> list.items.size() > 0 && list.getChildCount() == 1));
        int pos = 0;
        while (!list.items.get(pos).getDnoteBldNo().equals(dnoteBldNo)) pos++;
        tapRow(list.listView, pos);
        assertTrue(waitFor(() -> list.getChildCount() > 1));
        // The patrol detail is added as child 1 of the list.
        return (PatrolController) list.getChildAt(1);
    }

    @Test
    public void patrolStartAddSaveComplete() {
        // Page 8 is the patrol page.
        ContentActivity a = openPage(8);
        PatrolList list = a.patrolList;
        assertTrue(waitFor(() -> list.items.size() > 0));
        assertTrue(lastToast().endsWith(" " + Config.app_msg044));
        // the history tab lists completed rounds only
        list.tabButtons[1].performClick();
        // Tab 1 is the history tab, and every item it lists must carry status PTC.
        assertTrue(waitFor(() -> list.items.size() > 0 && list.items.stream().allMatch(i -> "PTC".equals(i.getDnoteStatus()))));
        list.tabButtons[0].performClick();
        // start the round of the boiler room, not started today
        PatrolController round = openPatrol(list, "9002");
        findText(round, Config.button_startptr).performClick();
        idle();
        // Starting a round moves it to PTS both on the device and in the server's patrolNotes.
        assertTrue(waitFor(() -> "PTS".equals(round.patrolDetail.getInfo().getDnoteStatus())));
        Map<String, Object> started = server().record("patrolNotes", "dnoteNo", round.patrolDetail.getInfo().getDnoteNo());
        assertEquals("9002", started.get("dnoteBldNo"));
        assertEquals("PTS", started.get("dnoteStatus"));
        // The back key closes the open detail, so openPatrol finds the list with one child again.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // building A is in progress: add the fan patrol inspection from the search dialog
        PatrolController building = openPatrol(list, "9001");
        // The count is taken before adding, so the check below proves exactly one inspection was
        // added.
        int checks = building.patrolDetail.getCheckList().size();
        findText(building, Config.button_addinsp).performClick();
        PatrolListDialog search = (PatrolListDialog) shown(PatrolListDialog.class);
        assertTrue(waitFor(() -> search.inspections.size() > 0));
        int pos = 0;
        while (!search.inspections.get(pos).getInsp_temp_no().equals("303")) pos++;
        tapRow(search.listView, pos);
        assertTrue(waitFor(() -> building.patrolDetail.getCheckList().size() == checks + 1));
        // save with a remark, then complete
        ((EditText) building.viewMap.get("remarks")).setText("all checked");
        findText(building, Config.button_saveclose).performClick();
        // Note 9101 is the one the test expects for route 9001. Save-and-close returns to the
        // list, so the round is opened again before completing.
        assertTrue(waitFor(() -> "all checked".equals(server().record("patrolNotes", "dnoteNo", "9101").get("remarks"))));
        PatrolController again = openPatrol(list, "9001");
        findText(again, Config.button_compptr).performClick();
        // Completing sets the server note to PTC, and the list then reloads.
        assertTrue(waitFor(() -> "PTC".equals(server().record("patrolNotes", "dnoteNo", "9101").get("dnoteStatus"))));
        idle(); // the list reloads after completing: let it answer before the next test logs in
    }

    /** Opens the offline panel of a fresh login and taps its download or upload button. */
    static void syncDialog(boolean download) {
        // login() returns the menu activity, which serves as the dialog's context.
        OfflineSyncDialog sync = new OfflineSyncDialog(login());
        sync.show();
        idle();
        // The button is found by its label in the dialog's decor view, since the dialog has no
        // field for it.
        findText(sync.getWindow().getDecorView(), download ? Config.button_download : Config.button_upload).performClick();
        idle();
    }

    @Test
    public void offlinePmiSaveThenUpload() {
        // Downloading first gives the device a local copy to work on offline. A non-empty
        // final_download_date_to is taken as the sign that the download finished.
        syncDialog(true);
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(waitFor(() -> !Function.getStringData(app, "JUMP_SETTING", "final_download_date_to").isEmpty()));
        // internet_state 0 makes the app save locally instead of calling the server.
        Function.setIntData(app, "JUMP_SETTING", "internet_state", 0);
        ContentActivity a = openPage(0);
        CheckList list = a.checkList;
        assertTrue(waitFor(() -> list.items.size() > 0));
        int pos = 0;
        while (!list.items.get(pos).getInspNo().equals("7001")) pos++;
        tapRow(list.listView, pos);
        assertTrue(waitFor(() -> list.getChildCount() > 1));
        InspectionDetailView detail = (InspectionDetailView) list.getChildAt(1);
        ((EditText) detail.viewMap.get("checkValue0")).setText("7");
        ((EditText) detail.viewMap.get("checkRemark0")).setText("1+1 & 2");
        findText(detail, Config.button_saveclose).performClick();
        confirm();
        // saved on the device only
        assertEquals("", value("7001", "", "11"));
        // Going back online before the upload lets the upload reach the server. The remark with +
        // and & must come through unchanged.
        Function.setIntData(app, "JUMP_SETTING", "internet_state", 1);
        syncDialog(false);
        assertTrue(waitFor(() -> "7".equals(value("7001", "", "11"))));
        assertEquals("1+1 & 2", result("7001", "", "11").get("checkRemark"));
    }

    @Test
    public void channelPickerReturnsTheChosenInspection() {
        login();
        Context app = RuntimeEnvironment.getApplication();
        // the calling app hands over its session and asks for the inspection picker (type 0)
        Intent launch = new Intent(app, MainActivity.class)
                .putExtra("fromChannel", true).putExtra("CHANNEL_TYPE", "0")
                .putExtra(Intent.EXTRA_SUBJECT, Function.getStringData(app, "JUMP_LOG", "authKey"));
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        // MainActivity forwards to ContentActivity, which startNext picks up from the started
        // intents.
        ContentActivity a = startNext(ContentActivity.class);
        ChannelCheckList list = a.channelCheckList;
        assertTrue(waitFor(() -> list.itemList != null && list.itemList.size() > 0));
        String inspNo = list.itemList.get(0).getInspNo();
        // Builds the first data row (the header offset skips headers). Clicking its first child
        // selects that inspection.
        View row = list.listView.getAdapter().getView(list.listView.getHeaderViewsCount(), null, list.listView);
        ((ViewGroup) row).getChildAt(0).performClick();
        list.submitButton.performClick();
        assertEquals(463217, shadowOf(a).getResultCode());
        String chosen = shadowOf(a).getResultIntent().getStringExtra("inspNoList");
        // The result must start with the chosen inspection's JSON object. Splitting on "inspNo"
        // yields two pieces only when the key appears once, so exactly one inspection was
        // returned. For example, [{"inspNo":"7001",...}] splits into 2.
        assertTrue(chosen, chosen.startsWith("[{\"inspNo\":\"" + inspNo + "\"") && chosen.split("inspNo").length == 2);
        assertTrue(a.isFinishing());
    }

    @Test
    public void channelShareIntentOpensThePicker() {
        login();
        Context app = RuntimeEnvironment.getApplication();
        // the calling app shares its session as plain text, the intent the manifest registers MainActivity for
        Intent launch = new Intent(Intent.ACTION_SEND).setType("text/plain").setClass(app, MainActivity.class)
                .putExtra("CHANNEL_TYPE", "0").putExtra(Intent.EXTRA_SUBJECT, Function.getStringData(app, "JUMP_LOG", "authKey"));
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        ContentActivity a = startNext(ContentActivity.class);
        assertNotNull(a);
        assertTrue(a.getIntent().getBooleanExtra("fromChannel", false));
    }

    /** Opens timed inspection inspNo of the PM list at its time inspTimeNo. */
    static InspectionDetailView openTime(CheckList list, String inspNo, String inspTimeNo) {
        // Same path as the first test, but for any inspection and time, starting from the list
        // with no detail open.
        assertTrue(waitFor(() -> list.items.size() > 0 && list.getChildCount() == 1));
        int pos = 0;
        while (!list.items.get(pos).getInspNo().equals(inspNo)) pos++;
        tapRow(list.listView, pos);
        CancelDialog times = (CancelDialog) shown(CancelDialog.class);
        assertTrue(waitFor(() -> times.checkItems.size() == 2));
        // Picks the time row whose inspTimeNo matches, whichever of the two rows comes first.
        tapRow(times.listView, times.checkItems.get(0).getInspTimeNo().equals(inspTimeNo) ? 0 : 1);
        assertTrue(waitFor(() -> list.getChildCount() > 1));
        return (InspectionDetailView) list.getChildAt(1);
    }

    @Test
    public void pmiCheckItemCreatesWorkOrder() {
        CheckList list = openPage(0).checkList;
        // the 09:00 temperature is done and has no work order yet
        WoNoRow row = (WoNoRow) openTime(list, "7002", "71").viewMap.get("woNo").getParent();
        assertTrue(row.button.isEnabled());
        row.button.performClick();
        idle();
        // The work order detail is appended as the list's last child, above the inspection detail.
        assertTrue(waitFor(() -> list.getChildAt(list.getChildCount() - 1) instanceof WorkDetailView));
        WorkDetailView work = (WorkDetailView) list.getChildAt(list.getChildCount() - 1);
        findText(work, Config.button_saveclose).performClick();
        confirm();
        // The work order number is read only after save and confirm, once it has been assigned.
        String woNo = work.work.getWoNo();
        assertTrue(waitFor(() -> woNo.equals(result("7002", "71", "21").get("woNo"))));
        Map<String, Object> wo = server().record("workOrders", "woNo", woNo);
        // The description is built from the item name, its status, the value and the allowed
        // range. The equipment is the inspection's own, 1102.
        assertEquals("[PM] Temperature - Good / 55 : 20 ~ 80", wo.get("woDesc"));
        assertEquals("1102", wo.get("equipNo"));
        // After the save, the inspection's row shows the new number.
        assertEquals(woNo, row.editText.getText().toString());
    }

    @Test
    public void pmiNotificationOpensTheNotifiedTime() {
        MenuActivity menu = login();
        // as a tapped notification of one inspection time starts it
        menu.startActivity(new Intent(menu, ContentActivity.class).putExtra("isNoti", true).putExtra("type", 0)
                .putExtra("pmiResultItemDTO.inspNo", "7002").putExtra("pmiResultItemDTO.inspTimeNo", "72"));
        CheckList list = startNext(ContentActivity.class).checkList;
        assertTrue(waitFor(() -> list.getChildCount() > 1));
        // The detail opens directly at the notified time, 72, without the time picker.
        assertEquals("72", ((InspectionDetailView) list.getChildAt(1)).inspTimeNo);
    }

    @Test
    public void pmiQrScanTimeStaysWithTheScannedEquipment() {
        CheckList list = openPage(0).checkList;
        list.tabButtons[0].performClick();
        // the pump (1101) was scanned; the compressor's inspection 7002 is saved next
        list.qrScanDate = new Date();
        list.qrEquipNo = "1101";
        InspectionDetailView detail = openTime(list, "7002", "72");
        ((EditText) detail.viewMap.get("checkValue0")).setText("60");
        findText(detail, Config.button_saveclose).performClick();
        confirm();
        assertTrue(waitFor(() -> "60".equals(value("7002", "72", "21"))));
        // qrScanDate stays empty on 7002, so a scan of other equipment is not credited to this
        // inspection.
        assertEquals("", server().record("inspections", "inspNo", "7002").get("qrScanDate"));
    }

    @Test
    public void pmiResultRequestsApproval() {
        CheckList list = openPage(0).checkList;
        list.tabButtons[0].performClick();
        // with its 15:00 time done the inspection is complete and may go to approval
        InspectionDetailView detail = openTime(list, "7002", "72");
        ((EditText) detail.viewMap.get("checkValue0")).setText("50");
        findText(detail, Config.button_saveclose).performClick();
        confirm();
        // Save-and-close shut the detail, so the time is opened again to reach the approval
        // button.
        findText(openTime(list, "7002", "72"), Config.button_reqapo).performClick();
        BaseDialog2 draft = (BaseDialog2) shown(BaseDialog2.class);
        // The approval draft first raises an alert, which is confirmed before the form is used.
        assertTrue(waitFor(() -> latestAlert() != null));
        confirm();
        // Two approvers fill the list, and the last child of the form holding that list is the
        // submit button.
        assertEquals(2, draft.approverList.getChildCount());
        ViewGroup form = (ViewGroup) draft.approverList.getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        confirm();
        Map<String, Object> doc = server().record("approvalDocs", "objectNo", "7002");
        // The approval record is looked up by objectNo 7002 and holds two approval lines.
        assertEquals("INSP", doc.get("wfType"));
        assertEquals("302 / Compressor temperature", doc.get("title"));
        assertEquals("P", doc.get("appStatus"));
        assertEquals(2, ((List<?>) doc.get("lines")).size());
        // After submission the detail closes and only the list remains.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
    }

    @Test
    public void patrolCheckItemResultIsSaved() {
        PatrolList list = openPage(8).patrolList;
        PatrolController round = openPatrol(list, "9001");
        ((View) findText(round, "301 / Pump daily check").getParent().getParent()).performClick();
        // The check result opens as a third child, above the list and the round.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        CheckResultView result = (CheckResultView) list.getChildAt(2);
        ((EditText) result.fieldViews.get("checkValue0")).setText("4.5");
        findText(result, Config.button_saveclose).performClick();
        confirm();
        // Pump check 7004 is untimed, so its result is read with an empty time number.
        assertTrue(waitFor(() -> "4.5".equals(value("7004", "", "41"))));
        // the result closes and the round is shown again
        assertTrue(waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).getVisibility() == View.VISIBLE));
    }

    @Test
    public void patrolStatusIsPickedByAUserWithoutTheInspectionMenu() {
        MenuActivity menu = login();
        // Removes the menu at index 0 (the inspection page) from the user's menu list, so the
        // status picker must work without it.
        Config.User.menu.removeIf(m -> m.getIndex() == 0);
        // as the patrol tile starts it
        menu.startActivity(new Intent(menu, ContentActivity.class).putExtra("type", 8).putExtra("pass_menu", true));
        ContentActivity a = startNext(ContentActivity.class);
        PatrolController round = openPatrol(a.patrolList, "9001");
        ((View) findText(round, "301 / Pump daily check").getParent().getParent()).performClick();
        assertTrue(waitFor(() -> a.patrolList.getChildCount() == 3));
        CheckResultView result = (CheckResultView) a.patrolList.getChildAt(2);
        ((View) result.fieldViews.get("checkStatus0").getParent()).performClick();
        RoboMenuItem bad = new RoboMenuItem(2);
        bad.setGroupId(1);
        // Item id 2 in group 1 is handled as a status choice. The assertion shows it picks
        // Config.check_status entry 2 as the same object.
        a.onContextItemSelected(bad);
        // Closing the menu and idling lets the choice reach the field before its tag is read.
        a.closeContextMenu();
        idle();
        assertSame(Config.check_status.get(2), result.fieldViews.get("checkStatus0").getTag());
    }

    @Test
    public void patrolAddsAnInspectionByQr() {
        ContentActivity a = openPage(8);
        PatrolController building = openPatrol(a.patrolList, "9001");
        int checks = building.patrolDetail.getCheckList().size();
        findText(building, Config.button_addqrinsp).performClick();
        // The QR button starts a scan for a result, captured here so a scan answer can be
        // delivered.
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        // what zxing's CaptureActivity returns: the compressor, which has two patrol templates to pick from
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra("SCAN_RESULT", "http://x/qr?companyNo=C01&equipNo=1102").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        idle();
        PatrolListDialog pick = (PatrolListDialog) shown(PatrolListDialog.class);
        assertTrue(waitFor(() -> pick.inspections.size() == 2));
        // The template is chosen by number, because the two may come in either order.
        tapRow(pick.listView, pick.inspections.get(0).getInsp_temp_no().equals("302") ? 0 : 1);
        assertTrue(waitFor(() -> building.patrolDetail.getCheckList().size() == checks + 1));
        // The round then holds one more check, and one of them is based on template 302.
        assertTrue(building.patrolDetail.getCheckList().stream().anyMatch(c -> "302".equals(c.getInspTempNo())));
    }
}
