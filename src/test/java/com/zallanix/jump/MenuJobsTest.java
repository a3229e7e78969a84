/*
 * Exercises the menu screen's own actions end to end through the app's real screens: downloading
 * for offline use, switching to offline mode, manual upload, auto download at the next login,
 * changing and resetting the server URL, and logout. Most tests log in against the shared stub
 * server. Tests that change server data or need a clean store start their own StubServer and stop
 * it in finally. The helpers at the bottom find controls by their visible label or by listener
 * class, and confirm checks the alert's exact message before pressing its positive button.
 */
package com.zallanix.jump;

import static com.zallanix.jump.AppHarness.COMPANY;
import static com.zallanix.jump.AppHarness.PASSWORD;
import static com.zallanix.jump.AppHarness.USER;
import static com.zallanix.jump.AppHarness.findText;
import static com.zallanix.jump.AppHarness.idle;
import static com.zallanix.jump.AppHarness.lastToast;
import static com.zallanix.jump.AppHarness.latestAlert;
import static com.zallanix.jump.AppHarness.login;
import static com.zallanix.jump.AppHarness.server;
import static com.zallanix.jump.AppHarness.startNext;
import static com.zallanix.jump.AppHarness.tap;
import static com.zallanix.jump.AppHarness.tapLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.main.vo.MenuVO;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;
import com.zallanix.jump.util.Function;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AutoDownloadToggleListener;
import app.ui.ConfirmDialog3;
import login.CompanyLoginKey;
import stub.StubServer;

/** The menu screen's own jobs: offline sync, the online/offline switch, the server URL, logout. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * Downloads first so the local database holds what the offline login needs, then switches to
     * offline mode and follows the app's restart.
     */
    @Test
    public void offlineDownloadThenOfflineLogin() {
        MenuActivity menu = login();
        download(menu);
        assertEquals(Config.app_msg020, lastToast());

        tapLabel(menu, Config.app_label006);               // online -> offline tile
        confirm(Config.app_msg033);
        // Building MainActivity is what performs the offline login; its result is not needed, only
        // the MenuActivity it queues.
        startNext(MainActivity.class);                      // logs in from users_tb with the stored password
        MenuActivity offline = startNext(MenuActivity.class);
        assertNotNull(offline);
        assertEquals(0, Config.internetState);
        assertEquals("OFFLINE_MODE", Function.getStringData(offline, "JUMP_LOG", "authKey"));
        // Compared with the online menu of ten entries, offline mode keeps only indexes 0 and 3.
        assertEquals(2, Config.User.menu.size());         // offline: inspections and work orders only
        assertEquals(0, Config.User.menu.get(0).getIndex());
        assertEquals(3, Config.User.menu.get(1).getIndex());
        assertNotNull(Config.inspect_checkBy);             // labels the offline login reads back
        assertNotNull(Config.work_wono);
        assertNotNull(Config.button_qrcreate);
    }

    @Test
    public void offlineStartWithADamagedPasswordShowsTheForm() {
        MenuActivity menu = login();
        download(menu);
        tapLabel(menu, Config.app_label006);               // online -> offline tile
        confirm(Config.app_msg033);
        // Overwrites the stored password under the key CompanyLoginKey.join builds from company
        // and user, so the automatic offline login cannot use it and start() must fall back to the
        // form.
        menu.getSharedPreferences("JUMP_LOG", Context.MODE_PRIVATE).edit()
                .putString(CompanyLoginKey.join(COMPANY, USER), "AAAA").commit();
        MainActivity main = AppHarness.start();
        assertEquals(View.VISIBLE, main.loginArea.getVisibility());
    }

    @Test
    public void menuBuiltWhileOfflineKeepsNoOnlineOnlyEntry() {
        login();
        // The mode is changed only in the static, then a fresh MenuActivity is built directly so
        // it rebuilds the menu in offline mode.
        Config.internetState = 0;                           // the network dropped before the menu is built again
        Robolectric.buildActivity(MenuActivity.class).setup();
        idle();
        // Against the online list 97, 4, 1, 2, 0, 3, 5, 8, 6, 7, entries 4, 1, 2 and 5 drop out
        // and the order of the rest is kept.
        assertEquals("[97, 0, 3, 8, 6, 7]", Config.User.menu.stream().map(MenuVO::getIndex).collect(Collectors.toList()).toString());
    }

    @Test
    public void manualUploadSendsTheLocalWorkOrderChange() {
        // A separate store, so the uploaded change to work order 5001 never reaches the shared
        // server other tests read.
        StubServer own = StubServer.start(0);               // a store no other test has changed
        try {
            tapLogin(AppHarness.start(own), USER, PASSWORD, COMPANY);
            MenuActivity menu = startNext(MenuActivity.class);
            download(menu);
            DBManager db = DBManager.getInstance(menu);
            // Writing through DBManager leaves a pending local update, which workSelectUpdateCnt
            // must count as 0 once the upload succeeds.
            WorkVO work = db.workSelectRow("5001");         // what the offline work form saves
            work.setWorkNotes("changed offline");
            work.setWorkHourFrom("09");
            work.setWorkMinFrom("00");
            work.setWorkHourTo("10");
            work.setWorkMinTo("00");
            db.workUpdate(work);

            Dialog settings = openSettings(menu);
            findText(settings.getWindow().getDecorView(), Config.button_upload).performClick();
            idle();
            assertEquals(Config.app_msg021, lastToast());
            assertEquals(0, db.workSelectUpdateCnt());
            // Read back from the stub's store to show that the server really received the notes.
            assertEquals("changed offline", own.record("workOrders", "woNo", "5001").get("workNotes"));
        } finally {
            own.stop();
        }
    }

    @Test
    public void autoDownloadRunsAtTheNextLogin() {
        MenuActivity menu = login();
        Dialog settings = openSettings(menu);
        // The toggle carries no label to search for, so it is found by the class of its click
        // listener; final_download_date is still empty because nothing has downloaded yet.
        assertTrue(clickViewWith(settings.getWindow().getDecorView(), AutoDownloadToggleListener.class));
        assertEquals("", Function.getStringData(menu, "JUMP_SETTING", "final_download_date"));

        // The second login resets the process, so the automatic download at login is what fills
        // the date and work order 5001.
        MenuActivity next = login();
        // Same yyyy-MM-dd pattern and default time zone the stored date is compared against.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, Function.getStringData(next, "JUMP_SETTING", "final_download_date"));
        assertEquals("5001", DBManager.getInstance(next).workSelectRow("5001").getWoNo());
    }

    @Test
    public void serverUrlIsSetAndReset() {
        MenuActivity menu = login();
        StubServer other = StubServer.start(0);
        try {
            ConfirmDialog3 urlDialog = openUrlDialog(menu);
            // Only the first URL field is filled with the second stub's address.
            urlDialog.urlInputs[0].setText(other.url());
            findText(urlDialog.getWindow().getDecorView(), menu.getString(R.string.button_saveclose)).performClick();
            idle();
            // Saving asks for confirmation with the URL, a line break, then the app's notice text.
            confirm(other.url() + "\n" + menu.getString(R.string.app_msg042));
            assertEquals(other.url(), Function.getStringData(menu, "JUMP_LOG", "JUMP_SERVER_URL"));

            // Confirming restarts at MainActivity, which now builds its request URL from the saved
            // address plus /mobile.do.
            MainActivity main = startNext(MainActivity.class);
            assertEquals(other.url() + "/mobile.do", PageURL.LOG);
            tapLogin(main, USER, PASSWORD, COMPANY);        // the other server has no session of this user
            MenuActivity menu2 = startNext(MenuActivity.class);
            assertNotNull(menu2);

            urlDialog = openUrlDialog(menu2);
            findText(urlDialog.getWindow().getDecorView(), menu.getString(R.string.button_reset)).performClick();
            idle();
            confirm(menu.getString(R.string.app_msg043));
            // Reset stores PageURL.INIT_ROOT and queues MainActivity; the next start() rewrites
            // the URL, so this value does not leak into later tests.
            assertEquals(PageURL.INIT_ROOT, Function.getStringData(menu2, "JUMP_LOG", "JUMP_SERVER_URL"));
            assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopped even on failure so its port and threads do not outlive the test.
            other.stop();
        }
    }

    @Test
    public void logoutClearsTheStoredLoginAndReturnsToTheStart() {
        MenuActivity menu = login();
        tapLabel(menu, Config.app_menu02);
        confirm(Config.app_msg034);
        assertEquals(Config.app_msg036, lastToast());
        assertEquals("", Function.getStringData(menu, "JUMP_LOG", "loginId"));
        assertEquals("", Function.getStringData(menu, "JUMP_LOG", "authKey"));
        // Logout finishes the menu and queues MainActivity, which startNext below has to find.
        assertTrue(menu.isFinishing());
        assertNotNull(startNext(MainActivity.class));
    }

    /** Settings tab, then the download button (today's data). */
    private static void download(MenuActivity menu) {
        Dialog settings = openSettings(menu);
        findText(settings.getWindow().getDecorView(), Config.button_download).performClick();
        idle();
    }

    /**
     * The settings tab opens a dialog, and the newest dialog shown is taken to be that one.
     */
    private static Dialog openSettings(MenuActivity menu) {
        tapLabel(menu, Config.app_label007);
        return ShadowDialog.getLatestDialog();
    }

    private static ConfirmDialog3 openUrlDialog(MenuActivity menu) {
        tapLabel(menu, Config.app_label15);
        return (ConfirmDialog3) ShadowDialog.getLatestDialog();
    }

    /** Clicks the view under root whose click listener is of that class. */
    private static boolean clickViewWith(View root, Class<?> listener) {
        // Checks the view itself first, then searches its children depth-first; the first match is
        // clicked and idled, and the search stops there.
        if (listener.isInstance(shadowOf(root).getOnClickListener())) {
            root.performClick();
            idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickViewWith(group.getChildAt(i), listener)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the menu tile or tab that shows this label. */
    private static void tapLabel(Activity activity, String label) {
        // The label's parent is the tile or tab that reacts to the touch.
        tap((View) findText(activity.getWindow().getDecorView(), label).getParent());
    }

    /** Checks the alert's message and presses OK. */
    private static void confirm(String message) {
        // Checking the exact text makes sure the intended alert, and not some other one, is the
        // one confirmed.
        AlertDialog alert = latestAlert();
        assertEquals(message, shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
