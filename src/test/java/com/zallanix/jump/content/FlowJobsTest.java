/*
 * Runs the content screens under Robolectric the way a user does. A menu page is opened, form
 * fields are filled, buttons and rows are found by their visible text and clicked, and
 * confirmation alerts are accepted. Each case then checks the last toast and the records held by
 * the StubServer. Data a case needs beforehand is posted straight to the server over HTTP with the
 * authKey saved at login, so those helpers need a logged-in session first. Two cases start their
 * own StubServer and stop it in a finally block. The push cases hand RemoteMessage bundles to
 * FirebaseMessagingService and follow the pop-up, notification or inbox to the page it opens.
 */
package com.zallanix.jump.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zallanix.jump.AppHarness;
import com.zallanix.jump.FirebaseMessagingService;
import com.zallanix.jump.R;
import com.zallanix.jump.camera.activity.CameraActivity;
import com.zallanix.jump.camera.activity.CameraActivityTest;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.view.AcceptList;
import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.view.RequestList;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.main.activity.PowerOffDialogActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;
import com.zallanix.jump.util.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.layout.FileListView;
import app.ui.ApprovalDialog;
import app.ui.BaseDialog2;
import app.ui.ApprovalDialog3;
import app.ui.ApprovalListDialog;
import app.ui.ContextHolder;
import app.ui.InspectionDetailView;
import app.ui.PushListDialog;
import app.ui.WorkDetailView;
import app.ui.WoRequestDetailView;
import stub.StubServer;

/** The jobs of requests, acceptance, approvals, attachments and push, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class FlowJobsTest {

    @Test
    public void newRequestIsSavedAndSubmitted() {
        // open(1) clears Config.isPushData and opens the menu entry at index 1. The new button
        // then adds the empty request form as the list's third child.
        RequestList list = open(1).requestList;
        list.newButton.performClick();
        // The cast relies on that position: if the form lands at any other child index, this line
        // throws ClassCastException.
        WoRequestDetailView form = (WoRequestDetailView) list.getChildAt(2);
        ((EditText) form.fieldViews.get("reqDesc")).setText("Belt slipping");
        click(form, Config.button_request);
        // Accepting the confirmation is what sends the request. The toast and record checks below
        // depend on it.
        confirm();

        assertEquals(Config.app_msg065, AppHarness.lastToast());
        // Two children again means the form at index 2 was removed after the save.
        assertEquals(2, list.getChildCount());
        // The record is looked up by the description typed above, so the case needs no request
        // number.
        Map<String, Object> saved = AppHarness.server().record("requests", "reqDesc", "Belt slipping");
        assertEquals("WRR", saved.get("woReqStatus"));
    }

    /** Logs admin in on a stand-in of its own, whose store the other cases don't see. */
    static MenuActivity loginOn(StubServer own) {
        // Starts the app against the given server and logs in with AppHarness's user, password and
        // company. It returns the MenuActivity started next.
        AppHarness.tapLogin(AppHarness.start(own), AppHarness.USER, AppHarness.PASSWORD, AppHarness.COMPANY);
        return AppHarness.startNext(MenuActivity.class);
    }

    @Test
    public void requestListPagesOnAfterASaveReloadsIt() {
        // StubServer.start(0) gives a server separate from AppHarness.server(). Every post and
        // page below must go to own, which is why loginOn and newRequest(own, ...) take it.
        StubServer own = StubServer.start(0);
        try {
            MenuActivity menu = loginOn(own);
            // Each request is posted to own with its own description, Check 0 to Check 7.
            for (int i = 0; i < 8; i++) newRequest(own, "Check " + i);
            RequestList list = AppHarness.openPage(menu, 1).requestList;
            // The first load must stop at 10 items, the page size this case checks against.
            assertTrue(AppHarness.waitFor(() -> list.items.size() == 10));
            list.newButton.performClick();
            WoRequestDetailView form = (WoRequestDetailView) list.getChildAt(2);
            ((EditText) form.fieldViews.get("reqDesc")).setText("Fan noise");
            click(form, Config.button_request);
            confirm();
            // After the save the form child is removed and the list reloaded from its first page.
            // The items count is 10 again, not 10 plus the reloaded rows.
            assertTrue(AppHarness.waitFor(() -> list.getChildCount() == 2 && list.items.size() == 10));
            // The scroll listener is called by hand. First visible 1, 10 visible and 11 in all
            // gives 1 + 10 = 11, so the last row is on screen.
            AbsListView.OnScrollListener scroll = shadowOf(list.listView).getOnScrollListener();
            scroll.onScroll(list.listView, 1, 10, 11);
            // Going idle with the end in view must make the list load further pages until items
            // reaches totalCount.
            scroll.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(AppHarness.waitFor(() -> list.items.size() == list.totalCount));
        } finally {
            // Stopped in finally, so a failing assertion does not leave this server running for
            // later cases.
            own.stop();
        }
    }

    @Test
    public void requestIsAcceptedAndAnotherRejected() {
        AppHarness.login();
        // Both requests are posted to the shared server before the page opens, so the accept
        // list's first load already has them.
        String accepted = newRequest("Valve stuck"), rejected = newRequest("Door squeaks");
        AcceptList list = open(2).acceptList;

        // Rows are matched by the text "reqNo / description", the way the list shows them.
        tapRow(list.listView, accepted + " / Valve stuck");
        // The acceptance form opens as the accept list's second child.
        ContextHolder form = (ContextHolder) list.getChildAt(1);
        ((EditText) form.viewMap.get("mngUserId")).setText("U001");
        ((EditText) form.viewMap.get("mngComment")).setText("Replace the valve");
        // button_isswo is clicked with a manager id and comment, then the confirmation is
        // accepted. The request must end with status WRA and a woNo naming an existing workOrders
        // record.
        click(form, Config.button_isswo);
        confirm();
        assertEquals(Config.app_msg006, AppHarness.lastToast());
        Map<String, Object> req = AppHarness.server().record("requests", "reqNo", accepted);
        assertEquals("WRA", req.get("woReqStatus"));
        assertNotNull(AppHarness.server().record("workOrders", "woNo", (String) req.get("woNo")));

        tapRow(list.listView, rejected + " / Door squeaks");
        form = (ContextHolder) list.getChildAt(1);
        ((EditText) form.viewMap.get("mngComment")).setText("Not ours");
        // The reject button gets only a comment; no manager id is filled here.
        click(form, Config.button_reqcomp);
        confirm();
        assertEquals(Config.app_msg005, AppHarness.lastToast());
        assertEquals("WRC", AppHarness.server().record("requests", "reqNo", rejected).get("woReqStatus"));
    }

    @Test
    public void approvalIsGivenAndAnotherTurnedDown() {
        AppHarness.login();
        // Each call creates a work order on the server and puts it up for approval with one line
        // for U001.
        String approved = newWorkDoc("Grease bearings"), turnedDown = newWorkDoc("Repaint tank");
        ApprovalList list = open(6).approvalList;

        // decide ticks the row, clicks the action, writes a note in the dialog and confirms. The
        // approval doc is then looked up by its objectNo, the work order number.
        decide(list, "Grease bearings", Config.button_appro);
        assertEquals("C", AppHarness.server().record("approvalDocs", "objectNo", approved).get("appStatus"));
        decide(list, "Repaint tank", Config.button_turndown);
        assertEquals("D", AppHarness.server().record("approvalDocs", "objectNo", turnedDown).get("appStatus"));
        // rowWith builds rows from the adapter, so null means the adapter no longer holds the
        // turned-down document.
        assertNull("the decided documents leave the waiting tab", rowWith(list.listView, "Repaint tank"));
    }

    @Test
    public void workAndInspectionDocumentsOpen() {
        AppHarness.login();
        String woNo = newWorkDoc("Check coupling");
        ContentActivity page = open(6);
        ApprovalList list = page.approvalList;
        // Tapping the approval row opens an ApprovalListDialog of its documents, not a detail view
        // directly.
        rowWith(list.listView, "Check coupling").performClick();
        AppHarness.idle();
        ApprovalListDialog works = shown(ApprovalListDialog.class);
        tapRow(works.listView, woNo + " / Check coupling");
        // Picking the work order adds a WorkDetailView holding it as the list's third child.
        assertEquals(woNo, ((WorkDetailView) list.getChildAt(2)).work.getWoNo());

        // After back, shown() must still find the list dialog, which is then dismissed by hand.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown(ApprovalListDialog.class).dismiss();
        // The apo_appdeny text switches the approval list to another tab. The inspection row there
        // comes from the server's own data, not from this case.
        click(list, Config.apo_appdeny);
        rowWith(list.listView, "Pump daily check").performClick();
        AppHarness.idle();
        ApprovalDialog inspections = shown(ApprovalDialog.class);
        // Captured before the next page loads, to compare afterwards.
        String approvers = inspections.approverText.getText().toString();
        inspections.loadApprovals();                       // the next page, as a scroll to the end asks
        inspections.listView.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        inspections.listView.layout(0, 0, 700, 1200);     // the list lays out while the page loads
        AppHarness.idle();
        // The approver line must read the same after the page load that ran during layout.
        assertEquals(approvers, inspections.approverText.getText().toString());
        tapRow(inspections.listView, "7003 / Pump daily check");
        // The inspection detail must be the list's last child, however many children come before
        // it.
        assertTrue(list.getChildAt(list.getChildCount() - 1) instanceof InspectionDetailView);
    }

    @Test
    public void approvalIsRequestedWithTheDefaultLine() {
        AppHarness.login();
        String reqNo = newRequest("Motor hums");
        // completedWorkOrder accepts the request and completes its work order on the server. The
        // work detail must then offer button_reqapo.
        String woNo = completedWorkOrder(reqNo);
        RequestList list = open(1).requestList;
        tapRow(list.listView, reqNo + " / Motor hums");
        // The request detail at child 2 shows its work order as clickable text "woNo /
        // description". Clicking it adds the WorkDetailView as child 3.
        click(list.getChildAt(2), woNo + " / Motor hums");
        WorkDetailView work = (WorkDetailView) list.getChildAt(3);
        click(work, Config.button_reqapo);

        BaseDialog2 draft = shown(BaseDialog2.class);
        // An alert comes up after the draft dialog opens. Accepting it must fill the approver list
        // with two rows, the default line.
        assertTrue(AppHarness.waitFor(() -> AppHarness.latestAlert() != null));
        confirm();
        assertEquals(2, draft.approverList.getChildCount());
        // The same button text inside the draft submits it, and a second confirmation sends it.
        click(draft.getWindow().getDecorView(), Config.button_reqapo);
        confirm();

        assertFalse(draft.isShowing());
        Map<String, Object> doc = AppHarness.server().record("approvalDocs", "objectNo", woNo);
        assertEquals("Motor hums", doc.get("title"));
        // The stored lines keep their order: U001 before U003.
        assertEquals("[U001, U003]", String.valueOf(((List<Map<String, Object>>) doc.get("lines")).stream().map(l -> l.get("userId")).collect(Collectors.toList())));
    }

    @Test
    public void fileIsOpenedDeletedAndAttached() throws Exception {
        AppHarness.login();
        String reqNo = newRequest("Fan rattles");
        // The file is posted with doc type WOACC against the request, and its fileNo is kept for
        // the delete check.
        String fileNo = upload("WOACC", reqNo, "old.txt", "old notes");
        ContentActivity page = open(2);
        tapRow(page.acceptList.listView, reqNo + " / Fan rattles");
        ContextHolder form = (ContextHolder) page.acceptList.getChildAt(1);
        FileListView files = (FileListView) form.viewMap.get("fileForm");
        // Storage is reported as mounted before the file is opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPackageManager packages = shadowOf(page.getPackageManager());
        ComponentName viewer = new ComponentName("other.apps", "other.apps.Viewer");
        packages.addActivityIfNotPresent(viewer);
        IntentFilter text = new IntentFilter(Intent.ACTION_VIEW);
        text.addDataType("text/*");
        packages.addIntentFilterForActivity(viewer, text);
        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(viewer, camera);

        // Empties the queue of started activities, so the next read returns what the file click
        // starts.
        while (shadowOf(page).getNextStartedActivity() != null) {
        }
        click(files, "old.txt");
        Intent view = shadowOf(page).getNextStartedActivity();
        // The failure message carries the intent and the last toast, to show what happened
        // instead.
        assertEquals(String.valueOf(view) + AppHarness.lastToast(), Intent.ACTION_VIEW, view.getAction());
        // Opening writes the file under Function.getCapturedFilePath. trim drops line endings
        // around the content.
        assertEquals("old notes", new String(Files.readAllBytes(new File(Function.getCapturedFilePath(page), "old.txt").toPath())).trim());

        // The row is two levels above its name text. The delete control is reached by the fixed
        // child positions 0, 1, 0, so a change to the row layout breaks this line.
        View row = (View) AppHarness.findText(files, "old.txt").getParent().getParent();
        ((ViewGroup) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        confirm();
        // After the confirmation the file must be gone from the list and from the server's files.
        assertEquals(Config.common_msg004, AppHarness.lastToast());
        assertNull(AppHarness.findText(files, "old.txt"));
        assertNull(AppHarness.server().record("files", "fileNo", fileNo));

        File shot = new File(page.getCacheDir(), "shot.txt");
        Files.write(shot.toPath(), "new notes".getBytes());
        // The attach row sits in the first child of the file list's parent. The chosen menu item
        // is then delivered straight to onContextItemSelected.
        AppHarness.tap((View) AppHarness.findText(((ViewGroup) files.getParent()).getChildAt(0), Config.common_attached).getParent().getParent());
        // A RoboMenuItem with id 3 in group 100 is handed to the page, which must start an
        // activity for it.
        RoboMenuItem takePhoto = new RoboMenuItem(3);
        takePhoto.setGroupId(100);
        page.onContextItemSelected(takePhoto);
        Intent taking = shadowOf(page).getNextStartedActivity();
        // The result carries the file's name and path as extras, so the file written above is what
        // gets uploaded.
        shadowOf(page).receiveResult(taking, Activity.RESULT_OK, new Intent().putExtra("name", "shot.txt").putExtra("path", shot.getPath()));
        ((EditText) form.viewMap.get("mngUserId")).setText("U001");
        ((EditText) form.viewMap.get("mngComment")).setText("With a photo");
        click(form, Config.button_isswo);
        confirm();
        assertEquals(Config.app_msg006, AppHarness.lastToast());
        // The photo is uploaded on acceptance, against the request number.
        assertEquals(reqNo, AppHarness.server().record("files", "fileName", "shot.txt").get("objectNo"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inAppCameraPhotoIsAttachedToTheSavedRequest() throws Exception {
        new CameraActivityTest().camera();                  // a back camera, storage mounted
        RequestList list = open(1).requestList;
        ContentActivity page = (ContentActivity) list.getContext();
        // An outside camera app is registered as well. The assertion below still expects the
        // in-app CameraActivity to be started.
        ComponentName cameraApp = new ComponentName("other.apps", "other.apps.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        list.newButton.performClick();
        WoRequestDetailView form = (WoRequestDetailView) list.getChildAt(2);
        ((EditText) form.fieldViews.get("reqDesc")).setText("Leak photo");

        while (shadowOf(page).getNextStartedActivity() != null) {
        }
        // attach picks the attach-image entry from the form's attach menu.
        attach(form, Config.button_attachimage);
        ShadowActivity.IntentForResult taking = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), taking.intent.getComponent().getClassName());
        // The camera activity is built from the very intent the page started.
        // CameraActivityTest.capture gives back its result intent.
        Intent photo = CameraActivityTest.capture(Robolectric.buildActivity(CameraActivity.class, taking.intent).setup().get());
        shadowOf(page).receiveResult(taking.intent, Activity.RESULT_OK, photo);
        String name = photo.getStringExtra("name");
        // The photo's name must show on the form before saving.
        assertNotNull(AppHarness.findText(form, name));

        click(form, Config.button_request);
        confirm();
        assertEquals(Config.app_msg065, AppHarness.lastToast());
        String reqNo = (String) AppHarness.server().record("requests", "reqDesc", "Leak photo").get("reqNo");
        // The photo is uploaded with the saved request: its objectNo is the new request number.
        assertEquals(reqNo, AppHarness.server().record("files", "fileName", name).get("objectNo"));
    }

    /** Taps the form's attach row and picks that entry of its menu. */
    static void attach(View form, String entry) {
        // The tap target is the grandparent of the common_attached label.
        AppHarness.tap((View) AppHarness.findText(form, Config.common_attached).getParent().getParent());
        // The attach menu is the newest alert's list. Each item is a MenuItem whose title is
        // compared.
        ListView attachMenu = AppHarness.latestAlert().getListView();
        for (int i = 0; i < attachMenu.getAdapter().getCount(); i++) {
            if (entry.equals(((MenuItem) attachMenu.getAdapter().getItem(i)).getTitle().toString())) {
                // Every matching entry is clicked with a null view. With no match nothing is
                // clicked, and the caller's next lookup fails.
                attachMenu.performItemClick(null, i, i);
            }
        }
    }

    /** A documents app's folder: document "primary:Download/NAME", named NAME. */
    public static class DownloadFolder extends ContentProvider {
        /**
         * The authority under which the provider is created and the documents app is registered.
         */
        static final String AUTHORITY = "other.apps.documents";

        static Uri document(String name) {
            // Builds a document Uri whose document id is primary:Download/ followed by the name.
            return DocumentsContract.buildDocumentUri(AUTHORITY, "primary:Download/" + name);
        }

        static String name(Uri uri) {
            // Takes the text after the last slash: primary:Download/a.txt gives a.txt. An id with
            // no slash gives the whole id, since lastIndexOf returns -1 and substring starts at 0.
            String id = DocumentsContract.getDocumentId(uri);
            return id.substring(id.lastIndexOf('/') + 1);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query answers one row holding the display name only, whatever projection is
            // asked.
            MatrixCursor row = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            row.addRow(new Object[] {name(uri)});
            return row;
        }
        /**
         * Every document reports text/plain, and the provider changes nothing on insert, delete or
         * update.
         */
        @Override public String getType(Uri uri) { return "text/plain"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void twoFilesPickedFromAFolderAreUploadedEachWithItsOwnContent() {
        StubServer own = StubServer.start(0);
        try {
            RequestList list = AppHarness.openPage(loginOn(own), 1).requestList;
            ContentActivity page = (ContentActivity) list.getContext();
            // Creates the provider under AUTHORITY, so queries on the document Uris reach
            // DownloadFolder.
            Robolectric.buildContentProvider(DownloadFolder.class).create(DownloadFolder.AUTHORITY);
            ResolveInfo documentsApp = new ResolveInfo();
            documentsApp.providerInfo = new ProviderInfo();
            documentsApp.providerInfo.authority = DownloadFolder.AUTHORITY;
            documentsApp.providerInfo.packageName = "other.apps";
            documentsApp.providerInfo.name = DownloadFolder.class.getName();
            // Registers a provider for DocumentsContract.PROVIDER_INTERFACE with that authority.
            // The package manager then lists the documents app among documents providers.
            shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documentsApp);
            list.newButton.performClick();
            WoRequestDetailView form = (WoRequestDetailView) list.getChildAt(2);
            ((EditText) form.fieldViews.get("reqDesc")).setText("Two notes");

            attach(form, Config.common_file);
            ShadowActivity.IntentForResult picking = shadowOf(page).getNextStartedActivityForResult();
            for (String name : new String[] {"a.txt", "b.txt"}) {
                // Each Uri gets its own stream with different content. Uploading one file's bytes
                // for both would fail the check below.
                shadowOf(page.getContentResolver()).registerInputStream(DownloadFolder.document(name),
                        new ByteArrayInputStream(("notes of " + name).getBytes(StandardCharsets.UTF_8)));
            }
            // Two Uris in one ClipData, the form a multi-select pick result takes.
            ClipData picked = ClipData.newRawUri("", DownloadFolder.document("a.txt"));
            picked.addItem(new ClipData.Item(DownloadFolder.document("b.txt")));
            Intent result = new Intent();
            result.setClipData(picked);
            shadowOf(page).receiveResult(picking.intent, Activity.RESULT_OK, result);
            // The second file must show on the form as well as the first.
            assertNotNull(AppHarness.findText(form, "b.txt"));

            click(form, Config.button_request);
            confirm();
            for (String name : new String[] {"a.txt", "b.txt"}) {
                // The server keeps each upload's data as Base64. Decoded as UTF-8, it must match
                // that file's own text.
                String data = (String) own.record("files", "fileName", name).get("data");
                assertEquals("notes of " + name, new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
            }
        } finally {
            own.stop();
        }
    }

    @Test
    public void pushWithTheScreenOffOpensThePopUp() {
        MenuActivity menu = AppHarness.login();
        PowerManager power = (PowerManager) menu.getSystemService(Context.POWER_SERVICE);
        // The screen is reported off before the push arrives.
        shadowOf(power).setIsInteractive(false);
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        // A type 1 push for request 6002; request() lists the bundle keys.
        service.onMessageReceived(request("6002", "Pump leaking again", "Please look"));
        AppHarness.idle();
        PowerOffDialogActivity popup = AppHarness.startNext(PowerOffDialogActivity.class);
        assertNotNull("no pop-up", popup);
        // The pop-up's subject and content views are static fields, read straight from the class.
        assertEquals("Pump leaking again", PowerOffDialogActivity.subjectView.getText().toString());
        assertEquals("Please look", PowerOffDialogActivity.contentView.getText().toString());

        shadowOf(power).setIsInteractive(true);             // the pop-up turned the screen on
        service.onMessageReceived(request("6001", "Railing rusty", "Paint it"));
        // A second push while the pop-up is up must change the subject shown to its own.
        assertTrue(AppHarness.waitFor(() -> "Railing rusty".equals(PowerOffDialogActivity.subjectView.getText().toString())));
        assertEquals("Paint it", PowerOffDialogActivity.contentView.getText().toString());

        // The look button must finish the pop-up, then MainActivity and ContentActivity start. The
        // detail shows request 6001, the latest push.
        click(popup.getWindow().getDecorView(), popup.getString(R.string.look_btn));
        assertTrue(popup.isFinishing());
        assertNotNull(AppHarness.startNext(MainActivity.class));
        ContentActivity page = AppHarness.startNext(ContentActivity.class);
        assertEquals("6001", ((WoRequestDetailView) page.requestList.getChildAt(2)).requestVO.getReqNo());
    }

    static RemoteMessage request(String reqNo, String subject, String content) {
        // Type 1 marks a request push. The request number goes under the key woReqDetailDTO.reqNo,
        // beside subject and content.
        Bundle message = new Bundle();
        message.putString("type", "1");
        message.putString("subject", subject);
        message.putString("content", content);
        message.putString("woReqDetailDTO.reqNo", reqNo);
        return new RemoteMessage(message);
    }

    @Test
    public void pushIsStoredNotifiedAndOpenedFromTheInbox() {
        MenuActivity menu = AppHarness.login();
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(request("6002", "Pump leaking again", "Please look"));
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 100, and the check polls until it appears.
        assertTrue(AppHarness.waitFor(() -> shadowOf(notifications).getNotification(100) != null));
        assertEquals("Pump leaking again", shadowOf(shadowOf(notifications).getNotification(100)).getContentTitle());

        // The push tile shows the unread count in parentheses: one push gives "(1)".
        TextView pushTile = AppHarness.findText(menu.getWindow().getDecorView(), Config.app_menu01 + " (1)");
        assertNotNull("the menu counts the unread push", pushTile);
        AppHarness.tap((View) pushTile.getParent());
        PushListDialog inbox = shown(PushListDialog.class);
        // Inbox rows read "[menu title] subject", with the title taken from Config.menuTitle at 1.
        tapRow(inbox.listView, "[" + Config.menuTitle.get(1) + "] Pump leaking again");
        assertFalse(inbox.isShowing());
        ContentActivity page = AppHarness.startNext(ContentActivity.class);
        assertEquals("6002", ((WoRequestDetailView) page.requestList.getChildAt(2)).requestVO.getReqNo());
        // The stored push's is_identify must be y once it has been opened.
        assertEquals("y", DBManager.getInstance(page).pushSelectList(-1, -1, null).get(0).getIs_identify());
    }

    @Test
    public void pushOpensItsListPageFromTheNotification() {
        MenuActivity menu = AppHarness.login();
        Bundle message = new Bundle();
        // Type 2 carries a status filter instead of a request number.
        message.putString("type", "2");
        message.putString("subject", "Requests waiting");
        message.putString("woReqFilterDTO.woReqStatus", "WRR");
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHarness.waitFor(() -> shadowOf(notifications).getNotification(100) != null));
        // The PendingIntent's saved intent is the one a tap on the notification would send.
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(100).contentIntent).getSavedIntent();

        // MainActivity is built with that intent, as the tap would start it, and must go on to the
        // content page.
        Robolectric.buildActivity(MainActivity.class, tapped).setup();
        AppHarness.idle();
        ContentActivity page = AppHarness.startNext(ContentActivity.class);
        assertNotNull("the app opened no page", page);
        // The pager must show getRealType(2), the position of menu entry 2, with the status from
        // the push as filter.
        assertEquals(Function.getRealType(2), page.viewPager.getCurrentItem());
        assertEquals("WRR", page.acceptList.statusFilter);
        assertEquals("y", DBManager.getInstance(page).pushSelectList(-1, -1, null).get(0).getIs_identify());
    }

    @Test
    public void acceptListOpensOnTheStatusItIsGiven() {
        AcceptList list = open(2).acceptList;
        // Sets the ALL status with empty values for the other three filter arguments, then loads.
        list.applyFilterState("ALL", "", "", "");
        list.getListData();
        AppHarness.idle();
        assertEquals("ALL", list.statusFilter);
        // Row 6004 comes from the server's data and must show under ALL.
        assertNotNull(rowWith(list.listView, "6004 / Move fan"));
    }

    /** Checks the row of that title, and approves or turns it down with a note. */
    static void decide(ApprovalList list, String title, String action) {
        ((CompoundButton) ((ViewGroup) rowWith(list.listView, title)).getChildAt(0)).setChecked(true);
        // The action text on the list page opens ApprovalDialog3. The same text inside the dialog
        // then submits it.
        click(list, action);
        ApprovalDialog3 dialog = shown(ApprovalDialog3.class);
        dialog.noteInputs[0].setText("checked");
        click(dialog.getWindow().getDecorView(), action);
        confirm();
    }

    // ---- how a user reaches and works the screens

    static ContentActivity open(int menuIndex) {
        Config.isPushData = false; // as in a new process: no push opened yet
        return AppHarness.openPage(menuIndex);
    }

    /** Clicks the clickable view showing that text. */
    static void click(View root, String text) {
        // Looks for a visible, clickable TextView with exactly that text. AppHarness.idle() after
        // the click lets posted work run before the caller checks.
        View view = clickable(root, text);
        assertNotNull("no button " + text, view);
        view.performClick();
        AppHarness.idle();
    }

    static View clickable(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so a GONE or INVISIBLE form is not
        // searched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Only clickable TextViews, buttons included, with the exact text match. A clickable
        // layout around a plain label does not.
        if (root.isClickable() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row showing that text (the adapter's view of it), or null. */
    static View rowWith(ListView listView, String text) {
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // getView with no view to recycle builds a fresh row that is not attached to the
            // ListView. It can be searched for text, but it is not the row on screen.
            View row = listView.getAdapter().getView(i, null, listView);
            if (AppHarness.findText(row, text) != null) return row;
        }
        return null;
    }

    static void confirm() {
        AlertDialog alert = AppHarness.latestAlert();
        // The message adds the last toast, which can tell why no confirmation came up.
        assertNotNull("no confirmation shown; toast: " + AppHarness.lastToast(), alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    /** The newest dialog of that class that is showing. */
    static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog down, skipping dismissed ones, so a dialog opened later
        // wins over an older one of the same class.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** Taps the list row showing that text. */
    static void tapRow(ListView listView, String text) {
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // When headers exist, ListView wraps its adapter so that positions count the headers.
            // That makes i a position performItemClick accepts.
            View row = listView.getAdapter().getView(i, null, listView);
            if (AppHarness.findText(row, text) != null) {
                // Position and id are both i, so a listener that reads the id gets the position,
                // not the adapter's own id.
                listView.performItemClick(row, i, i);
                AppHarness.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A new work order put up for approval by the logged-in user to himself (arranged on the server stand-in). */
    static String newWorkDoc(String title) {
        // Reads the authKey saved at login, so a case must log in first.
        String key = Function.getStringData(RuntimeEnvironment.getApplication(), "JUMP_LOG", "authKey");
        // Spaces become + for the form body. No other character is encoded.
        String saved = post("mWoOrdDetail.do", "strutsAction=9993&authKey=" + key + "&woOrdDetailDTO.woNo=&woOrdDetailDTO.woDesc=" + title.replace(' ', '+'));
        // Keeps only the digits after "woNo": in the reply, quoted or not. A reply holding
        // "woNo":"1042" gives 1042.
        String woNo = saved.replaceAll(".*\"woNo\":\"?(\\d+).*", "$1");
        // One approval line, U001 at seqNo 10, for that work order under wfType WORK.
        post("mApoDraftReq.do", "strutsAction=9993&authKey=" + key + "&apoDraftReqDTO.wfType=WORK&apoDraftReqDTO.objectNo=" + woNo
                + "&apoDraftReqDTO.title=" + title.replace(' ', '+') + "&apoDraftReqLineDTOList[0].userId=U001&apoDraftReqLineDTOList[0].seqNo=10");
        return woNo;
    }

    /** Accepts the request and completes the work order it issued (arranged on the server stand-in). */
    static String completedWorkOrder(String reqNo) {
        String key = Function.getStringData(RuntimeEnvironment.getApplication(), "JUMP_LOG", "authKey");
        // Accepts the request with U001 as manager. The woNo the server records on the request is
        // read back below.
        post("mWoAccDetail.do", "strutsAction=1001&authKey=" + key + "&woReqDetailDTO.reqNo=" + reqNo + "&woReqDetailDTO.acceptType=ACCEPT&woReqDetailDTO.mngUserId=U001");
        String woNo = (String) AppHarness.server().record("requests", "reqNo", reqNo).get("woNo");
        // A second post with strutsAction 1005 is made on the work order before its number is
        // returned.
        post("mWoOrdDetail.do", "strutsAction=1005&authKey=" + key + "&woOrdDetailDTO.woNo=" + woNo);
        return woNo;
    }

    /** Uploads a file the way the app does (multipart), arranged on the server stand-in; gives its number. */
    static String upload(String docType, String objectNo, String name, String text) {
        String key = Function.getStringData(RuntimeEnvironment.getApplication(), "JUMP_LOG", "authKey");
        StringBuilder body = new StringBuilder();
        // Each plain part is written with the ***** boundary and an unquoted field name. The file
        // part follows with its filename, then the closing boundary.
        String[][] parts = {{"strutsAction", "1000"}, {"authKey", key}, {"fileUploadDTO.docType", docType}, {"fileUploadDTO.objectNo", objectNo}};
        for (String[] part : parts) body.append("--*****\r\nContent-Disposition: form-data; name=").append(part[0]).append("\r\n\r\n").append(part[1]).append("\r\n");
        body.append("--*****\r\nContent-Disposition: form-data; name=\"fileList[0]\";filename=\"").append(name).append("\"\r\n\r\n").append(text).append("\r\n--*****--\r\n");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.server().url() + "/mFileUpload.do").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // Reading the reply completes the exchange before the file record is looked up.
            c.getInputStream().readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The file is found again by its name on the shared server.
        return (String) AppHarness.server().record("files", "fileName", name).get("fileNo");
    }

    /** A request sent for acceptance by another user (arranged on the server stand-in). */
    static String newRequest(String desc) {
        return newRequest(AppHarness.server(), desc);
    }

    static String newRequest(StubServer at, String desc) {
        String key = Function.getStringData(RuntimeEnvironment.getApplication(), "JUMP_LOG", "authKey");
        // An empty reqNo asks for a new request, and the reply carries its number.
        String saved = post(at, "mWoReqDetail.do", "strutsAction=9991&authKey=" + key + "&woReqDetailDTO.reqNo=&woReqDetailDTO.reqDesc=" + desc.replace(' ', '+'));
        String no = saved.replaceAll(".*\"reqNo\":\"?(\\d+).*", "$1");
        // A second post with strutsAction 1005 on that number follows before the number is
        // returned.
        post(at, "mWoReqDetail.do", "strutsAction=1005&authKey=" + key + "&woReqDetailDTO.reqNo=" + no);
        return no;
    }

    static String post(String path, String body) {
        return post(AppHarness.server(), path, body);
    }

    static String post(StubServer at, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(at.url() + "/" + path).openConnection();
            c.setDoOutput(true);
            // Closing the stream ends the body before the reply is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Returns the whole reply, decoded as UTF-8.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any connection or HTTP failure fails the calling test at this point.
            throw new AssertionError(e);
        }
    }
}
