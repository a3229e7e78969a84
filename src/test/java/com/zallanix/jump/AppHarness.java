/*
 * Drives the app under Robolectric as a user would, and supplies the steps every test uses.
 * start() first resets the simulated process, then stores the stub server's URL as the app's
 * server URL and launches MainActivity. tapLogin and tap feed in input, and startNext builds
 * whichever activity the app last asked to start. idle pumps the main looper until the app's own
 * background threads have finished. Built controllers are kept in a static list so the next start
 * can close them, and one StubServer is shared by the whole JVM, so data one test writes to it is
 * visible to later tests.
 */
package com.zallanix.jump;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * The shared test harness: runs the app from MainActivity against the server stand-in, the way a
 * user does; its public methods are the steps every area's tests use.
 */
public final class AppHarness {
    /** The seeded user holding every grant (role admin, no OTP). */
    public static final String USER = "admin", PASSWORD = "admin1", COMPANY = "C01";

    /**
     * Created lazily by server() and never replaced, so all tests in the JVM share its store
     * unless they start a server of their own.
     */
    private static StubServer server;

    /** The activities the harness built, ended at the next start as a new process ends them. */
    private static final List<ActivityController<?>> built = new ArrayList<>();

    private AppHarness() {
    }

    /** The server stand-in, started once per JVM on a free loopback port. */
    public static synchronized StubServer server() {
        // synchronized together with the null check means only the first caller starts the server;
        // port 0 lets the system pick a free port, which url() then reports.
        if (server == null) {
            server = StubServer.start(0);
        }
        return server;
    }

    /** Logs the all-grants user in and returns the menu the app opened. */
    public static MenuActivity login() {
        return login(USER, PASSWORD, COMPANY);
    }

    /**
     * Runs start, tapLogin, then an optional takeover, then startNext; returns null when the app
     * queued no MenuActivity, for example after a rejected password.
     */
    public static MenuActivity login(String id, String pw, String company) {
        MainActivity main = start();
        tapLogin(main, id, pw, company);
        // the user was still logged in elsewhere (an earlier test): take the session over
        AlertDialog takeover = latestAlert();
        // Config.index_msg008 is checked for null before equals, so an unset label never matches a
        // dialog and no takeover is pressed by mistake.
        if (takeover != null && Config.index_msg008 != null && Config.index_msg008.equals(shadowOf(takeover).getMessage())) {
            takeover.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling after the click lets the takeover request answer, so MenuActivity is queued
            // before startNext reads the queue.
            idle();
        }
        return startNext(MenuActivity.class);
    }

    /** Opens ContentActivity from the menu tile of that MenuVO index, with its page built. */
    public static ContentActivity openPage(int menuIndex) {
        return openPage(login(), menuIndex);
    }

    /** Taps the tile of that MenuVO index on the menu shown and returns the page it opened. */
    public static ContentActivity openPage(MenuActivity menu, int menuIndex) {
        // Linear scan of the menu list the login built; if several entries share the index, the
        // last one's name wins; that name is the tile's visible label.
        String name = null;
        for (int i = 0; i < Config.User.menu.size(); i++) {
            if (Config.User.menu.get(i).getIndex() == menuIndex) {
                name = Config.User.menu.get(i).getName();
            }
        }
        if (name == null) {
            throw new AssertionError("no menu entry with index " + menuIndex);
        }
        // The label's parent is the tile itself, which is sent a touch rather than a click.
        tap((View) findText(menu.getWindow().getDecorView(), name).getParent());
        return startNext(ContentActivity.class);
    }

    /**
     * Starts MainActivity as the launcher does, with the stand-in's URL stored as the app's server
     * URL and the permissions granted, and idles until the login form (or what the start leads
     * to) is up.
     */
    public static MainActivity start() {
        return start(server());
    }

    /** start() against another server stand-in (e.g. one with a fresh store of its own). */
    public static MainActivity start(StubServer target) {
        // Must run first, so the old activities are closed and the statics cleared before the new
        // launch reads them.
        resetProcess();
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the URL is stored before the activity is built below;
        // rewriting it on every start also undoes any URL a previous test saved.
        app.getSharedPreferences("JUMP_LOG", Context.MODE_PRIVATE).edit()
                .putString("JUMP_SERVER_URL", target.url()).commit();
        // Granted through the shadow application so the app's checks for these permissions succeed
        // without a request.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        // setup() drives the activity through create, start and resume until it is visible; track
        // records the controller so the next resetProcess closes it.
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class, launch)).setup().get();
        idle();
        return main;
    }

    /** Fills the login form and taps the login button. */
    public static void tapLogin(MainActivity main, String id, String pw, String company) {
        main.loginIdEdit.setText(id);
        main.passwordEdit.setText(pw);
        main.companyNoEdit.setText(company);
        main.loginButton.performClick();
        idle();
    }

    /** Builds the activity of that class that the app started last (null if none), and idles. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next;
        // Each call pops the oldest queued intent, and intents for other classes are consumed and
        // dropped here, so the first intent of the wanted class is returned and later calls cannot
        // see the skipped ones.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                // the window gains focus once shown, as on a device (ContentActivity selects its page then)
                T activity = track(Robolectric.buildActivity(type, next)).setup().windowFocusChanged(true).get();
                idle();
                return activity;
            }
        }
        return null;
    }

    /** A finger's press and release on the view (the app's tiles act on touch, not click). */
    public static void tap(View view) {
        // Both events share the down time t and the release comes 50 ms later; (1, 1) lies inside
        // the view's top-left corner and meta state 0 means no modifier keys.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The first visible TextView under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        // A hidden or gone subtree is skipped whole, so a label on an inactive tab is not found;
        // the search is depth-first in child order, and the first hit in that order is returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest alert dialog still showing, leaving out the progress dialog. */
    public static AlertDialog latestAlert() {
        // Robolectric keeps every dialog ever shown, dismissed ones included, so the list is
        // walked from the newest end and isShowing drops closed ones; ProgressDialog extends
        // AlertDialog, which is why it has to be excluded by name.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** Runs the main looper until the app's worker threads have answered (bounded). */
    public static void idle() {
        // Capped at 20 s of wall-clock time and returns without error when the cap is reached.
        // Each round advances the looper's clock 100 ms. quiet counts consecutive rounds with no
        // app worker alive, and three such rounds end the loop. Example: the last worker dies
        // during round 4, rounds 5, 6 and 7 make quiet 1, 2, 3, and the loop stops. A worker
        // started by a posted result resets quiet to 0.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = workersAlive() ? 0 : quiet + 1;
            if (quiet == 0) {
                // idleFor advances only simulated time, so a short real sleep gives the worker
                // threads wall-clock time to finish.
                sleep();
            }
        }
    }

    /** Idles until cond holds (about 10 s at most). */
    public static boolean waitFor(BooleanSupplier cond) {
        // The condition is tested before any idling, so one that already holds returns true at
        // once; after about 10 s of wall-clock time it returns false instead of throwing.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        return true;
    }

    /** Text of the newest toast. */
    public static String lastToast() {
        // Null when no toast has been shown in this test, which the tests use to assert that no
        // message appeared.
        return ShadowToast.getTextOfLatestToast();
    }

    /** True while a thread of the app's own classes (LogThread, CodeThread, ...) runs. */
    private static boolean workersAlive() {
        // Only Thread subclasses defined in code loaded by the harness's own class loader count;
        // the package pattern leaves out framework, library and stub threads, so the server's
        // threads never hold idle back; a plain Thread running an app Runnable is not detected
        // here.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getClass().getName();
            if (t.isAlive() && t.getClass().getClassLoader() == AppHarness.class.getClassLoader()
                    && !name.matches("(android|androidx|com\\.android|com\\.google|org|kotlin|kotlinx|dalvik|libcore|stub)\\..*")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A 10 ms real-time pause; on interrupt the flag is set again so callers can still see it.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        built.add(controller);
        return controller;
    }

    /**
     * What a new process starts with: the earlier activities ended (their windows gone, so no
     * frame reaches them), then the static state the app keeps between screens.
     */
    private static void resetProcess() {
        // close() drives each activity through to destroy, removing its window so no later frame
        // or callback reaches it.
        for (ActivityController<?> controller : built) {
            controller.close();
        }
        built.clear();
        // Private statics are cleared by reflection so that the app's database instance and shared
        // progress dialog start out empty, as they would in a new process.
        setStatic(com.zallanix.jump.util.DBManager.class, "instance", null);
        setStatic(com.zallanix.jump.util.Function.class, "progressDialog", null);
        MenuActivity.activeInstance = null;
        ContentActivity.activeInstance = null;
        // The menu list and developer flag survive between screens as statics and are read by
        // openPage and the tests, so they are reset here as well.
        Config.User.menu.clear();
        Config.is_developer = false;
    }

    /**
     * Looks the field up on that exact class only; a missing or inaccessible field becomes an
     * IllegalStateException, so a renamed field makes every start fail loudly.
     */
    private static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
