/*
 * Covers the startup path through MainActivity as a user sees it: the version check, the login
 * form, a stored login at relaunch, OTP setup and code entry, taking over a session held
 * elsewhere, and the menu each role gets. Tests use the shared stub server with its seeded users.
 * A test that changes the server's state either starts its own StubServer or restores the setting
 * in finally. enterCode types a six-digit code into the two code fields of the OTP dialogs.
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
import static com.zallanix.jump.AppHarness.start;
import static com.zallanix.jump.AppHarness.startNext;
import static com.zallanix.jump.AppHarness.tap;
import static com.zallanix.jump.AppHarness.tapLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** Start, login (form, OTP, takeover) and the menu it builds, run as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Test
    public void newerServerVersionEndsTheAppWithTheStorePage() {
        // The shared stub reports a higher app version, so the start shows an update prompt; the
        // finally block sets it back to 0 so later tests log in normally.
        server().setAppVersion("99");
        try {
            MainActivity main = start();
            AlertDialog update = latestAlert();
            assertEquals(Config.app_msg049, shadowOf(update).getMessage());
            assertEquals(View.GONE, main.loginArea.getVisibility());
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // Pressing the positive button finishes the activity and opens the store page for the
            // app's package.
            assertTrue(main.isFinishing());
            Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("market://details?id=com.zallanix.jump", market.getDataString());
        } finally {
            server().setAppVersion("0");
        }
    }

    @Test
    public void loginOpensTheMenuOfTheGrants() {
        MenuActivity menu = login();
        List<Integer> indexes = new ArrayList<Integer>();
        // Every entry but the first at index 0 must have a tile on screen showing its name.
        for (int i = 0; i < Config.User.menu.size(); i++) {
            indexes.add(Config.User.menu.get(i).getIndex());
            if (i > 0) {
                assertNotNull(findText(menu.getWindow().getDecorView(), Config.User.menu.get(i).getName()));
            }
        }
        // push list first, then EQUIP WOREQ WOACC PMI WORK PART PATROL APO ENER as granted
        assertEquals("[97, 4, 1, 2, 0, 3, 5, 8, 6, 7]", indexes.toString());
        assertNotNull(findText(menu.getWindow().getDecorView(), Config.app_label15));
        assertEquals(USER, Function.getStringData(menu, "JUMP_LOG", "loginId"));
    }

    @Test
    public void relaunchLogsInWithTheStoredPassword() {
        login();
        // start() closes the old activities but keeps the preferences, so the stored login lets
        // MainActivity skip the form.
        MainActivity main = start();
        assertEquals(View.GONE, main.loginArea.getVisibility());
        assertNotNull(startNext(MenuActivity.class));
    }

    @Test
    public void wrongPasswordKeepsTheLoginForm() {
        MainActivity main = start();
        tapLogin(main, USER, "wrong", COMPANY);
        assertNotNull(lastToast());
        assertEquals(View.VISIBLE, main.loginArea.getVisibility());
        assertFalse(main.isFinishing());
        assertNull(startNext(MenuActivity.class));
        // A rejected password stores no auth key and queues no menu.
        assertEquals("", Function.getStringData(main, "JUMP_LOG", "authKey"));
    }

    @Test
    public void adminTripleOpensTheServerUrlDialogWithoutLoggingIn() {
        MainActivity main = start();
        // This credential triple makes the app open the server-URL dialog without sending a login
        // or showing a toast.
        tapLogin(main, "adminuser", "PLACEHOLDER_PASSWORD", "examplecorp");
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.ui.ConfirmDialog3);
        assertNull(lastToast());
        assertEquals(View.VISIBLE, main.loginArea.getVisibility());
    }

    @Test
    public void firstOtpLoginShowsTheKeyAndRegistersIt() {
        // A separate store, so the OTP secret registered for this user never reaches the shared
        // server.
        StubServer own = StubServer.start(0);               // park has no OTP secret yet there
        try {
            MainActivity main = AppHarness.start(own);
            tapLogin(main, "park", "park1", COMPANY);
            app.ui.OtpSettingDialog registration = (app.ui.OtpSettingDialog) main.currentDialog;
            assertNotNull(findText(registration.getWindow().getDecorView(), registration.key));
            // The code is computed by StubServer.totp from the key the dialog shows, the way an
            // authenticator app would compute it.
            enterCode(registration, StubServer.totp(registration.key), "인증");
            assertNotNull(startNext(MenuActivity.class));
            assertEquals(registration.key, own.record("users", "loginId", "park").get("otpSecret"));
        } finally {
            own.stop();
        }
    }

    @Test
    public void otpCodeLogsInWithTheRoleMenu() {
        MainActivity main = start();
        tapLogin(main, "lee", "lee1", COMPANY);
        app.ui.OtpAuthDialog codeEntry = (app.ui.OtpAuthDialog) main.currentDialog;
        // The secret is read from the shared stub's user record so the code matches what the
        // server expects.
        enterCode(codeEntry, StubServer.totp((String) server().record("users", "loginId", "lee").get("otpSecret")), "인증");
        MenuActivity menu = startNext(MenuActivity.class);
        assertNotNull(menu);
        // role tech: no acceptance, no developer tab
        assertEquals(-1, Function.getRealType(2));
        assertNotNull(findText(menu.getWindow().getDecorView(), Config.app_label007));
        assertNull(findText(menu.getWindow().getDecorView(), Config.app_label15));
    }

    @Test
    public void loginElsewhereIsTakenOverAfterConfirming() {
        login();
        // the session lives on another device: this one has no stored login
        RuntimeEnvironment.getApplication().getSharedPreferences("JUMP_LOG", 0).edit().clear().commit();
        MainActivity main = start();
        tapLogin(main, USER, PASSWORD, COMPANY);
        AlertDialog takeover = latestAlert();
        assertEquals(Config.index_msg008, shadowOf(takeover).getMessage());
        // No menu is queued until the takeover is confirmed.
        assertNull(startNext(MenuActivity.class));
        takeover.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(startNext(MenuActivity.class));
    }

    /** Types the six digits into the dialog's two code fields and taps the button labelled so. */
    public static void enterCode(Dialog dialog, String code, String button) {
        List<EditText> fields = new ArrayList<EditText>();
        collect(dialog.getWindow().getDecorView(), fields);
        fields.get(0).setText(code.substring(0, 3));
        fields.get(1).setText(code.substring(3));
        findText(dialog.getWindow().getDecorView(), button).performClick();
        idle();
    }

    /**
     * Depth-first in child order, so the first field collected is the first one in the layout
     * tree.
     */
    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
