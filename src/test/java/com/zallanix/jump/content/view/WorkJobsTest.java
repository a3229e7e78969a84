/*
 * Robolectric tests of the work order list and detail that build each scene through the app's own
 * screens and check the result in widgets, toasts or the workOrders record that the harness server
 * reports. Static helpers carry the shared steps. page(), offlineWorkList() or channelWorkList()
 * gives a loaded list, and open() or newOrder() puts a detail at child 2 of the list. button()
 * presses a detail action by its position in the bottom bar, and confirm() accepts the alert that
 * saving, cancelling or completing raises. After most clicks AppHarness.idle() runs the queued
 * work before anything is read. Statuses read back are WON after a plain save, WOC after complete
 * and WOX after cancel.
 */
package com.zallanix.jump.content.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallanix.jump.AppHarness;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.view.channel.ChannelWorkList;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.layout.FieldRowBase;
import app.layout.LeftAlignedButton;
import app.layout.WorkButtonRow;
import app.ui.LaborEditDialog;
import app.ui.PartDialog;
import app.ui.WorkDetailView;
import app.ui.WorkRequestDialog;

/** The work-order jobs of the WORK page, run from the login against the server stand-in. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {

    /**
     * Opens page 3 through the harness and returns ContentActivity's work list once it has items;
     * the assertion fails if it never fills.
     */
    static WorkList page() {
        ContentActivity activity = AppHarness.openPage(3);
        // ContentActivity selects its start page when its window gets focus, which the harness
        // doesn't hand it.
        if (activity.workList.listView == null) {
            activity.onWindowFocusChanged(true);
            AppHarness.idle();
        }
        WorkList list = activity.workList;
        assertTrue(AppHarness.waitFor(() -> !list.itemList.isEmpty()));
        return list;
    }

    /**
     * Finds the row by its woNo in itemList, clicks it the way a tap does, and returns the detail
     * the list then shows as child 2. An unknown woNo fails the test.
     */
    static WorkDetailView open(WorkList list, String woNo) {
        for (int i = 0; i < list.itemList.size(); i++) {
            if (list.itemList.get(i).getWoNo().equals(woNo)) {
                View row = list.listAdapter.getView(i, null, list.listView);
                // ListView positions count header views but itemList indices do not, so the
                // position is shifted: with one header, item 0 is clicked at position 1 with id 0.
                list.listView.performItemClick(row, i + list.listView.getHeaderViewsCount(), i);
                AppHarness.idle();
                return (WorkDetailView) list.getChildAt(2);
            }
        }
        throw new AssertionError("no row " + woNo);
    }

    /**
     * The detail's action bar is the last child of its root layout. The tests use index 0 to save,
     * 2 to cancel and 4 to complete.
     */
    static View button(WorkDetailView detail, int index) {
        LinearLayout root = (LinearLayout) detail.getChildAt(0);
        return ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(index);
    }

    /**
     * Fails the test if no alert is up; otherwise it accepts the alert and lets the resulting work
     * finish.
     */
    static void confirm() {
        AlertDialog alert = AppHarness.latestAlert();
        assertNotNull(alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    /**
     * Null until the order has been saved.
     */
    static Map<String, Object> record(String woNo) {
        return AppHarness.server().record("workOrders", "woNo", woNo);
    }

    /** A new work order on the list's New button, with the fields that completing it requires. */
    static WorkDetailView newOrder(WorkList list) {
        list.newButton.performClick();
        AppHarness.idle();
        // New puts the empty detail at child 2, where open() also looks.
        WorkDetailView detail = (WorkDetailView) list.getChildAt(2);
        String[][] fields = {{"woDesc", "Leak"}, {"equipNo", "1101"}, {"equipDesc", "Pump"},
                {"mngUserId", "U001"}, {"mngUserName", "Kim"}};
        for (String[] field : fields) {
            ((CustomEditText) detail.views.get(field[0])).setText(field[1]);
        }
        return detail;
    }

    /** newOrder saved, then opened again from the list. */
    static WorkDetailView savedOrder(WorkList list) {
        WorkDetailView detail = newOrder(list);
        // Button 0 saves. Reopening by the number given on creation loads the detail of the stored
        // order rather than the unsaved form.
        button(detail, 0).performClick();
        confirm();
        return open(list, detail.work.getWoNo());
    }

    /**
     * Depth-first with parents before children, so the first match in layout order wins, the root
     * included; null when nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scans the shown dialogs newest first, so when several of a type have been shown the latest
     * is returned; finding none fails the test.
     */
    static <T> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void searchFiltersTheList() {
        WorkList list = page();
        list.searchInput.setText("Seal");
        ((ViewGroup) list.searchInput.getParent().getParent()).getChildAt(1).performClick();
        AppHarness.idle();
        // Seal matches 5002 but not 5001, so the list must have been replaced, not only added to.
        assertTrue(list.itemList.stream().anyMatch(work -> work.getWoNo().equals("5002")));
        assertFalse(list.itemList.stream().anyMatch(work -> work.getWoNo().equals("5001")));
    }

    @Test
    public void rowOpensTheDetail() {
        WorkDetailView detail = open(page(), "5001");
        assertEquals("5001", detail.work.getWoNo());
        assertEquals("Pump noise", ((CustomEditText) detail.views.get("woDesc")).getText().toString());
    }

    @Test
    public void qrScanStartsAnOrderForTheEquipment() {
        WorkList list = page();
        list.qrButton.performClick();
        ContentActivity activity = (ContentActivity) list.getContext();
        // The QR button starts the scanner for a result, and the same intent is handed back with
        // the scanned text and format in the extras a scanner returns.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("SCAN_RESULT", "https://jump/qr?companyNo=C01&equipNo=1102")
                .putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result);
        AppHarness.idle();
        // The scan opens a new order at child 2 with equipNo taken from the equipNo parameter of
        // the scanned URL.
        WorkDetailView detail = (WorkDetailView) list.getChildAt(2);
        assertEquals("1102", ((CustomEditText) detail.views.get("equipNo")).getText().toString());
        // a plain new order afterwards starts without that equipment
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list.newButton.performClick();
        AppHarness.idle();
        assertEquals("", ((CustomEditText) ((WorkDetailView) list.getChildAt(2)).views.get("equipNo")).getText().toString());
    }

    @Test
    public void requestRowOpensTheLinkedRequest() {
        WorkDetailView detail = open(page(), "5002");
        // The first LeftAlignedButton in the detail leads to the linked request; order 5002 must
        // show request 6003.
        find(detail, LeftAlignedButton.class).performClick();
        AppHarness.idle();
        assertEquals("6003", dialog(WorkRequestDialog.class).accept.getReqNo());
    }

    @Test
    public void cancelMarksTheOrderCancelled() {
        WorkList list = page();
        WorkDetailView detail = savedOrder(list);
        // Button 2 cancels the saved order, and the accepted alert stores status WOX.
        button(detail, 2).performClick();
        confirm();
        assertEquals("WOX", record(detail.work.getWoNo()).get("woStatus"));
    }

    @Test
    public void completeAsksForRequiredFieldsThenCloses() {
        WorkDetailView detail = savedOrder(page());
        String woNo = detail.work.getWoNo();
        CustomEditText desc = (CustomEditText) detail.views.get("woDesc");
        // With a required field empty, complete stops before any alert: a toast ending in
        // app_msg058 appears and the status stays WON.
        desc.setText("");
        button(detail, 4).performClick();
        AppHarness.idle();
        assertTrue(AppHarness.lastToast(), AppHarness.lastToast().endsWith(Config.app_msg058));
        assertEquals("WON", record(woNo).get("woStatus"));

        desc.setText("Leak fixed");
        // With the field filled, the same button raises the confirmation, and accepting it stores
        // WOC together with the edited description.
        button(detail, 4).performClick();
        confirm();
        assertEquals("WOC", record(woNo).get("woStatus"));
        assertEquals("Leak fixed", record(woNo).get("woDesc"));
    }

    @Test
    public void newOrderIsSavedThenGetsALaborLineAndAPart() {
        WorkList list = page();
        list.newButton.performClick();
        AppHarness.idle();
        WorkDetailView detail = (WorkDetailView) list.getChildAt(2);
        // The number is fixed when New is pressed, so it can be used to look up the record after
        // saving.
        String woNo = detail.work.getWoNo();
        ((CustomEditText) detail.views.get("woDesc")).setText("Belt check");
        // Here saving needs only the description; the other fields matter when completing.
        button(detail, 0).performClick();
        confirm();
        assertEquals("Belt check", record(woNo).get("woDesc"));

        detail = open(list, woNo);
        // The second child of the work button row opens the labor dialog for the reopened order.
        find(detail, WorkButtonRow.class).getChildAt(1).performClick();
        AppHarness.idle();
        LaborEditDialog labor = dialog(LaborEditDialog.class);
        ((CustomEditText) labor.viewMap.get("userId")).setText("U003");
        ((CustomEditText) labor.viewMap.get("userName")).setText("Park");
        ((CustomEditText) labor.viewMap.get("hour")).setText("2");
        ((CustomEditText) labor.viewMap.get("amount")).setText("40,000");
        // The first button of the dialog's bar saves the line. The amount typed as 40,000 is
        // stored as 40000, without the comma.
        labor.buttonBar.getChildAt(0).performClick();
        AppHarness.idle();
        // The labor and parts children of the record are lists of maps, which these unchecked
        // casts rely on.
        Map<String, Object> line = ((List<Map<String, Object>>) record(woNo).get("labor")).get(0);
        assertEquals("U003", line.get("userId"));
        assertEquals("40000", line.get("amount"));

        find(detail, FieldRowBase.class).getChildAt(1).performClick();
        AppHarness.idle();
        PartDialog part = dialog(PartDialog.class);
        ((CustomEditText) part.fieldViews.get("partNo")).setText("2002");
        ((CustomEditText) part.fieldViews.get("partDesc")).setText("Seal kit");
        // The grade is read from the view's tag, not its text, so the test sets the tag to the
        // first grade in Config.part_grade.
        part.fieldViews.get("partGrade").setTag(Config.part_grade.get(0));
        ((CustomEditText) part.fieldViews.get("qty")).setText("2");
        ((CustomEditText) part.fieldViews.get("unitPrice")).setText("12,000");
        part.actionBar.getChildAt(0).performClick();
        AppHarness.idle();
        Map<String, Object> used = ((List<Map<String, Object>>) record(woNo).get("parts")).get(0);
        assertEquals("2002", used.get("partNo"));
        // Quantity 2 times unit price 12,000 gives the stored amount 24000.
        assertEquals("24000", used.get("amount"));
    }

    @Test
    public void offlineListReadsTheDownloadedOrders() {
        WorkList list = offlineWorkList();
        // An internetState of 0 shows the app is now offline, so the rows come from the downloaded
        // data.
        assertEquals(0, Config.internetState);
        assertTrue(list.itemList.stream().anyMatch(work -> work.getWoNo().equals("5001")));

        list.searchInput.setText("Seal");
        ((ViewGroup) list.searchInput.getParent().getParent()).getChildAt(1).performClick();
        AppHarness.idle();
        assertTrue(list.itemList.stream().anyMatch(work -> work.getWoNo().equals("5002")));
        assertFalse(list.itemList.stream().anyMatch(work -> work.getWoNo().equals("5001")));
        // Opening a row offline still fills the detail from the downloaded order.
        assertEquals("Seal replacement", ((CustomEditText) open(list, "5002").views.get("woDesc")).getText().toString());
    }

    @Test
    public void offlineSearchWithOnlyAStartDateFindsOrders() {
        WorkList list = offlineWorkList();
        ((ViewGroup) list.toDateButton.getParent()).getChildAt(1).performClick();
        ((ViewGroup) list.searchInput.getParent().getParent()).getChildAt(1).performClick();
        AppHarness.idle();
        // The test expects the click on the to-date button's sibling to leave only a start date
        // set, and the search must still return order 5001.
        assertTrue(list.itemList.stream().anyMatch(work -> work.getWoNo().equals("5001")));
    }

    /** Downloads the offline data, goes offline, starts again and opens the work order list. */
    static WorkList offlineWorkList() {
        MenuActivity menu = AppHarness.login();
        // This label's dialog holds the download button that fetches the offline data.
        tapLabel(menu, Config.app_label007);
        AppHarness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Config.button_download).performClick();
        AppHarness.idle();
        // This label asks to go offline. Accepting it is followed by MainActivity starting, then
        // MenuActivity, whose app_menu06 entry starts ContentActivity.
        tapLabel(menu, Config.app_label006);
        confirm();
        AppHarness.startNext(MainActivity.class);
        tapLabel(AppHarness.startNext(MenuActivity.class), Config.app_menu06);
        ContentActivity activity = AppHarness.startNext(ContentActivity.class);
        // The start page again needs the focus call, made here without the check that page()
        // makes.
        activity.onWindowFocusChanged(true);
        AppHarness.idle();
        return activity.workList;
    }

    /**
     * Taps the label's parent rather than the text view itself.
     */
    static void tapLabel(Activity activity, String label) {
        AppHarness.tap((View) AppHarness.findText(activity.getWindow().getDecorView(), label).getParent());
    }

    /** Opens the channel work order list as a calling app does, searching for "noise". */
    static ChannelWorkList channelWorkList() {
        // Login comes first so that an authKey can be read from JUMP_LOG for the channel intent.
        AppHarness.login();
        Application app = RuntimeEnvironment.getApplication();
        // The test expects this channel intent, with CHANNEL_TYPE 3 and the filter text in
        // EXTRA_TEXT, to lead MainActivity on to ContentActivity with the channel list searched
        // for noise.
        Intent channel = new Intent(app, MainActivity.class).putExtra("fromChannel", true)
                .putExtra(Intent.EXTRA_SUBJECT, Function.getStringData(app, "JUMP_LOG", "authKey"))
                .putExtra("CHANNEL_TYPE", "3").putExtra(Intent.EXTRA_TEXT, "filterDTO.searchText=noise");
        Robolectric.buildActivity(MainActivity.class, channel).setup();
        AppHarness.idle();
        ContentActivity activity = AppHarness.startNext(ContentActivity.class);
        if (activity.channelWorkList.listView == null) {
            activity.onWindowFocusChanged(true);
            AppHarness.idle();
        }
        ChannelWorkList list = activity.channelWorkList;
        // items can be null before the first load, so both conditions are checked.
        assertTrue(AppHarness.waitFor(() -> list.items != null && !list.items.isEmpty()));
        return list;
    }

    @Test
    public void channelListSearchesAndSavesANewOrder() {
        ChannelWorkList list = channelWorkList();
        assertTrue(list.items.stream().anyMatch(work -> work.getWoNo().equals("5001")));
        // The noise search keeps 5001 and leaves out 5002.
        assertFalse(list.items.stream().anyMatch(work -> work.getWoNo().equals("5002")));

        list.newButton.performClick();
        AppHarness.idle();
        // The channel list uses a different WorkDetailView class, whose order is held in workOrder
        // rather than work.
        app.check.WorkDetailView detail = (app.check.WorkDetailView) list.getChildAt(2);
        String[][] fields = {{"woDesc", "Valve check"}, {"equipNo", "1101"}, {"equipDesc", "Pump"},
                {"mngUserId", "U001"}, {"mngUserName", "Kim"}};
        for (String[] field : fields) {
            ((CustomEditText) detail.views.get(field[0])).setText(field[1]);
        }
        LinearLayout root = (LinearLayout) detail.getChildAt(0);
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0).performClick();
        // Button 0 of the last bar saves, and the accepted alert stores the order.
        confirm();
        assertEquals("Valve check", record(detail.workOrder.getWoNo()).get("woDesc"));
    }

    @Test
    public void channelCancelDoesNotDropRequiredChecks() {
        ChannelWorkList list = channelWorkList();
        list.newButton.performClick();
        AppHarness.idle();
        app.check.WorkDetailView detail = (app.check.WorkDetailView) list.getChildAt(2);
        // woDesc is left empty, so the order is missing a required field.
        String[][] fields = {{"equipNo", "1101"}, {"equipDesc", "Pump"}, {"mngUserId", "U001"}, {"mngUserName", "Kim"}};
        for (String[] field : fields) {
            ((CustomEditText) detail.views.get(field[0])).setText(field[1]);
        }
        LinearLayout root = (LinearLayout) detail.getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        bar.getChildAt(2).performClick();
        // Cancel raises an alert, and declining it keeps the order open.
        AppHarness.latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHarness.idle();
        bar.getChildAt(0).performClick();
        AppHarness.idle();
        // A save after the declined cancel must still report the missing field with app_msg058.
        assertTrue(AppHarness.lastToast(), AppHarness.lastToast().endsWith(Config.app_msg058));
    }
}
