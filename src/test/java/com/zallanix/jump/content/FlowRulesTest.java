/*
 * Checks the business rules behind requests, acceptance, approval, attachments and pushes by
 * driving the real views under Robolectric with FlowJobsTest's helpers for opening menu pages,
 * tapping rows and confirming alerts. Each test opens a page with open(index) or logs in through
 * AppHarness, acts on the view tree, and then checks the latest toast or alert, the records
 * returned by AppHarness.server(), or the pushes stored through DBManager. The push tests pass
 * RemoteMessage bundles built by push to FirebaseMessagingService and call AppHarness.idle so its
 * queued saves can finish. The service keeps its queue in static fields, so the test that can
 * stall it resets them in finally.
 */
package com.zallanix.jump.content;

import static com.zallanix.jump.content.FlowJobsTest.click;
import static com.zallanix.jump.content.FlowJobsTest.confirm;
import static com.zallanix.jump.content.FlowJobsTest.newWorkDoc;
import static com.zallanix.jump.content.FlowJobsTest.open;
import static com.zallanix.jump.content.FlowJobsTest.rowWith;
import static com.zallanix.jump.content.FlowJobsTest.shown;
import static com.zallanix.jump.content.FlowJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zallanix.jump.AppHarness;
import com.zallanix.jump.FirebaseMessagingService;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.view.AcceptList;
import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.view.RequestList;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.layout.FileListView;
import app.ui.ApprovalDialog2;
import app.ui.BaseDialog2;
import app.ui.ContextHolder;
import app.ui.ApprovalListDialog;
import app.ui.PushListDialog;
import app.ui.WoRequestDetailView;
import app.ui.WorkDetailView;

/** The rules the request, approval, attachment and push jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FlowRulesTest {

    @Test
    public void requestFormIsCheckedBeforeAnythingIsSent() {
        RequestList list = open(1).requestList;
        list.newButton.performClick();
        // After newButton the blank request form is added as the list's third child (index 2),
        // which is where every later lookup expects it.
        WoRequestDetailView form = (WoRequestDetailView) list.getChildAt(2);
        // The form is submitted empty, so it must stop at the required-field check. endsWith
        // leaves room for text the app puts in front of app_msg058.
        click(form, Config.button_request);
        assertTrue(AppHarness.lastToast().endsWith(Config.app_msg058));

        ((EditText) form.fieldViews.get("reqDesc")).setText("Leak");
        ((TextView) form.fieldViews.get("reqDateFrom")).setText("2026-12-20");
        ((TextView) form.fieldViews.get("reqDateTo")).setText("2026-12-10");
        // The description is now filled but the "to" date is earlier than the "from" date, so the
        // submit must fail on the date range with common_cmsg009.
        click(form, Config.button_request);
        assertEquals(Config.common_cmsg009, AppHarness.lastToast());
        // No alert at all proves that validation runs before any confirmation prompt or server
        // call.
        assertNull("nothing was asked or sent", AppHarness.latestAlert());
    }

    @Test
    public void aDecidedRequestCanNoLongerBeAcceptedOrRejected() {
        AcceptList list = open(2).acceptList;
        // apo_all widens the acceptance filter so that already decided requests such as 6004 are
        // listed too.
        click(list, Config.apo_all);
        tapRow(list.listView, "6004 / Move fan");
        // Tapping the row opens the request form as child 1 of the acceptance list.
        ContextHolder form = (ContextHolder) list.getChildAt(1);
        // On a decided request neither the issue-work-order button nor the completion button may
        // be clickable, and the manager comment must stay read-only.
        assertNull(FlowJobsTest.clickable(form, Config.button_isswo));
        assertNull(FlowJobsTest.clickable(form, Config.button_reqcomp));
        assertFalse(form.viewMap.get("mngComment").isFocusableInTouchMode());
    }

    @Test
    public void onlyOneDocumentIsDecidedAtATimeAndFailuresShowTheServersMessage() {
        // The login comes first so that newWorkDoc can create two work documents that wait on the
        // approval page (index 6).
        AppHarness.login();
        newWorkDoc("Tighten bolts");
        newWorkDoc("Clean filter");
        ContentActivity page = open(6);
        ApprovalList list = page.approvalList;
        // Approving with nothing checked must only toast app_msg074.
        click(list, Config.button_appro);
        assertEquals(Config.app_msg074, AppHarness.lastToast());

        ((CompoundButton) ((ViewGroup) rowWith(list.listView, "Tighten bolts")).getChildAt(0)).setChecked(true);
        ((CompoundButton) ((ViewGroup) rowWith(list.listView, "Clean filter")).getChildAt(0)).setChecked(true);
        // Checking a second row replaces the first, so only the last one checked, "Clean filter",
        // stays in selectedList.
        assertEquals(1, list.selectedList.size());
        assertEquals("Clean filter", list.selectedList.get(0).getTitle());

        // The dialog is built for document number "999999", which has no record. After idle the
        // failure toast must carry the server's own message text unchanged.
        new ApprovalListDialog(page, "999999", list).show();
        AppHarness.idle();
        assertEquals("Document not found.", AppHarness.lastToast());
    }

    @Test
    public void draftNeedsATitleAndApproversInTheOrderShown() {
        AppHarness.login();
        // completedWorkOrder takes a new request all the way to a completed work order and returns
        // that order's woNo.
        String woNo = FlowJobsTest.completedWorkOrder(FlowJobsTest.newRequest("Oil change"));
        RequestList list = open(1).requestList;
        // Request rows are labelled "reqNo / title", so the reqNo is read from the work order's
        // server record.
        tapRow(list.listView, AppHarness.server().record("workOrders", "woNo", woNo).get("reqNo") + " / Oil change");
        // Child 2 is the request detail, which lists its work order as "woNo / title". Tapping it
        // adds the work detail as child 3, which holds the request-approval button.
        click(list.getChildAt(2), woNo + " / Oil change");
        click(list.getChildAt(3), Config.button_reqapo);
        BaseDialog2 draft = shown(BaseDialog2.class);
        // The draft dialog raises its own alert asking about the default approval line. waitFor
        // polls until that alert exists.
        assertTrue(AppHarness.waitFor(() -> AppHarness.latestAlert() != null));

        // Declining the default line leaves the approver list empty, so submitting is refused with
        // apo_msg008.
        AppHarness.latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(draft.getWindow().getDecorView(), Config.button_reqapo);
        assertEquals(Config.apo_msg008, AppHarness.lastToast());

        // Picking from saved lines gives this user nothing to pick: only app_msg075 is shown and
        // no ApprovalDialog2 opens.
        click(draft.getWindow().getDecorView(), Config.apo_appline);
        assertEquals(Config.app_msg075, AppHarness.lastToast());
        assertFalse("a user without lines of his own gets none to pick", isShowing(ApprovalDialog2.class));

        // An empty title is refused with apo_msg007.
        draft.input[0].setText("");
        click(draft.getWindow().getDecorView(), Config.button_reqapo);
        assertEquals(Config.apo_msg007, AppHarness.lastToast());

        draft.input[0].setText("Oil change");
        // Confirming the re-asked prompt fills the approver list with the default line.
        draft.showDialogTask.run(); // the dialog's own prompt for the default line, asked again
        confirm();
        ViewGroup second = (ViewGroup) draft.approverList.getChildAt(1);
        // Moving the second approver up swaps the two rows. The stored lines must therefore start
        // with U003, followed by U001.
        second.getChildAt(3).performClick(); // up
        click(draft.getWindow().getDecorView(), Config.button_reqapo);
        confirm();
        // Submitting and confirming stores an approval document with objectNo equal to the work
        // order number. Its lines keep the on-screen order.
        List<Map<String, Object>> lines = (List<Map<String, Object>>) AppHarness.server().record("approvalDocs", "objectNo", woNo).get("lines");
        assertEquals("U003", lines.get(0).get("userId"));
        assertEquals("U001", lines.get(1).get("userId"));
    }

    @Test
    public void aFileListTakesTenNewFiles() {
        ContentActivity page = open(1);
        FileListView files = new FileListView(page);
        // Even though 12 is passed here, adding 11 files must leave 10 rows and toast
        // common_msg001 for the file that was refused.
        files.initForResult("files", 12, null, false, null, null, false, null, null, "WOREQ");
        for (int i = 0; i < 11; i++) {
            files.addItem("f" + i + ".txt", "/tmp/f" + i + ".txt");
        }
        assertEquals(10, files.getChildCount());
        assertEquals(Config.common_msg001, AppHarness.lastToast());
    }

    @Test
    public void pushesArrivingTogetherAreAllStoredInTurn() {
        MenuActivity menu = AppHarness.login();
        // setupService creates the service and runs it through its lifecycle, as the system would.
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        // The two messages arrive back to back with no idle in between, so the second one lands
        // while the first may still be queued.
        service.onMessageReceived(push("1", "First", "6002"));
        service.onMessageReceived(push("6", "Second", ""));
        AppHarness.idle();
        // pushSelectList(-1, -1, null) is used as "all stored pushes". They come back newest
        // first, so "Second" is at index 0.
        List<com.zallanix.jump.content.vo.PushVO> stored = DBManager.getInstance(menu).pushSelectList(-1, -1, null);
        assertEquals(2, stored.size());
        assertEquals("Second", stored.get(0).getSubject());
        // The first push's reqNo "6002" is stored as the number 6002. The second push's empty
        // reqNo is stored as -1.
        assertEquals(6002, stored.get(1).getNo1());
        assertEquals("the second push carried no item number", -1, stored.get(0).getNo1());
    }

    @Test
    public void pushWithAnApostropheInItsSubjectIsStored() {
        MenuActivity menu = AppHarness.login();
        // An apostrophe in the subject must reach the store and come back intact.
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(push("1", "Pump's seal", "6002"));
        AppHarness.idle();
        List<com.zallanix.jump.content.vo.PushVO> stored = DBManager.getInstance(menu).pushSelectList(-1, -1, null);
        assertEquals(1, stored.size());
        assertEquals("Pump's seal", stored.get(0).getSubject());
    }

    @Test
    public void aPushWithABadItemNumberDoesNotHoldUpTheNext() {
        MenuActivity menu = AppHarness.login();
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        try {
            // "12a" is not a number. That push is dropped, but the next one must still be saved,
            // so exactly one row is stored.
            service.onMessageReceived(push("1", "Bad number", "12a"));
            service.onMessageReceived(push("1", "Next", "6002"));
            AppHarness.idle();
            List<com.zallanix.jump.content.vo.PushVO> stored = DBManager.getInstance(menu).pushSelectList(-1, -1, null);
            assertEquals(1, stored.size());
            assertEquals("Next", stored.get(0).getSubject());
        } finally {
            FirebaseMessagingService.pendingData.clear(); // static: a stalled queue must not reach later tests
            FirebaseMessagingService.sending = false;
        }
    }

    @Test
    public void openingAPushOverOpenDetailsClosesThemAll() {
        MenuActivity menu = AppHarness.login();
        // A type "1" push about item 6003 shows an unread count on the menu entry, "app_menu01
        // (1)". Tapping the entry opens the push list.
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(push("1", "Seal again", "6003"));
        AppHarness.idle();
        AppHarness.tap((android.view.View) AppHarness.findText(menu.getWindow().getDecorView(), Config.app_menu01 + " (1)").getParent());
        // Push rows are labelled with the menu title in brackets followed by the subject.
        tapRow(shown(PushListDialog.class).listView, "[" + Config.menuTitle.get(1) + "] Seal again");
        ContentActivity page = AppHarness.startNext(ContentActivity.class);
        RequestList list = page.requestList;
        // Opening the push shows the request detail as child 2. Its work order link adds a
        // WorkDetailView as child 3.
        click(list.getChildAt(2), "5002 / Seal replacement");
        assertTrue(list.getChildAt(3) instanceof WorkDetailView);

        // The test expects the push list to be on screen again after back.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tapRow(shown(PushListDialog.class).listView, "[" + Config.menuTitle.get(1) + "] Seal again");
        // Opening the push a second time must close the stacked work detail, leaving exactly three
        // children with the request detail last.
        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(2) instanceof WoRequestDetailView);
    }

    /**
     * Builds the data bundle the service reads: the push type, its subject, and the item number
     * under woReqDetailDTO.reqNo.
     */
    static RemoteMessage push(String type, String subject, String reqNo) {
        Bundle message = new Bundle();
        message.putString("type", type);
        message.putString("subject", subject);
        message.putString("woReqDetailDTO.reqNo", reqNo);
        return new RemoteMessage(message);
    }

    /**
     * Turns shown's AssertionError for a type with no open dialog into false.
     */
    static boolean isShowing(Class<? extends android.app.Dialog> type) {
        try {
            shown(type);
            return true;
        } catch (AssertionError none) {
            return false;
        }
    }
}
