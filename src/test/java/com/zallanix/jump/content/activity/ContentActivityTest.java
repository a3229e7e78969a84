/*
 * Checks ContentActivity as opened from the menu grid. Each menu entry's list view must sit in the
 * view pager at the position Function.getRealType gives, and the opened page must load. The drawer
 * switches pages and closes, and back closes the drawer before returning to the menu. A code
 * picker fills its form field, and a QR scan result is checked against the user's company. Most
 * cases log in as admin through AppHarness.openPage, while the tech cases log in lee with a
 * one-time code computed from the server's secret. The helpers at the top read the header title,
 * run the drawer's slide to its end and tell whether a list page has rows.
 */
package com.zallanix.jump.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.zallanix.jump.AppHarness;
import com.zallanix.jump.StartLoginTest;
import com.zallanix.jump.content.view.AcceptList;
import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.view.CheckList;
import com.zallanix.jump.content.view.EnergyList;
import com.zallanix.jump.content.view.EquipList;
import com.zallanix.jump.content.view.MaterialsList;
import com.zallanix.jump.content.view.PatrolList;
import com.zallanix.jump.content.view.RequestList;
import com.zallanix.jump.content.view.WorkList;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.main.vo.MenuVO;
import com.zallanix.jump.menu.activity.CaptureActivityAnyOrientation;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.EquipDetailView;
import stub.StubServer;

/** ContentActivity's pager, drawer, back key, code pickers and QR scan, opened from the menu grid. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    static String header(ContentActivity a) {
        // The header's first child holds the title of the current page.
        return ((TextView) a.menuHelper.headerArea.getChildAt(0)).getText().toString();
    }

    // Lets the drawer's slide run: the looper's clock advances and the window is drawn.
    static boolean drawerClosed(ContentActivity a) {
        // Runs up to 40 steps of 50 ms, 2 seconds of looper time, drawing the window into an 800
        // by 1260 bitmap each step. It stops as soon as the drawer is closed and returns false if
        // the drawer is still open after the last step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 1260, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 && a.drawerLayout.isDrawerOpen(a.leftMenuLayout); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            a.getWindow().getDecorView().draw(canvas);
        }
        return !a.drawerLayout.isDrawerOpen(a.leftMenuLayout);
    }

    static boolean loaded(View list) {
        // A page's first child is its ListView. No adapter, or zero rows, counts as not loaded.
        ListView lv = (ListView) ((ViewGroup) list).getChildAt(0);
        return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
    }

    @Test
    public void eachPageIsTheListOfItsMenuAndTheOpenedOneLoads() {
        ContentActivity a = AppHarness.openPage(4);
        // Both arrays are indexed by the menu entry's index, not by its pager position.
        Class<?>[] byIndex = {CheckList.class, RequestList.class, AcceptList.class, WorkList.class, EquipList.class,
                MaterialsList.class, ApprovalList.class, EnergyList.class, PatrolList.class};
        View[] fields = {a.checkList, a.requestList, a.acceptList, a.workList, a.equipList, a.materialsList,
                a.approvalList, a.energyList, a.patrolList};
        // The admin login grants all nine entries.
        assertEquals(9, Config.User.menu.size());
        for (int p = 0; p < Config.User.menu.size(); p++) {
            int index = Config.User.menu.get(p).getIndex();
            assertTrue(byIndex[index].isInstance(fields[index]));
            // Each list must be a direct child of the pager.
            assertSame(a.viewPager, fields[index].getParent());
        }
        // Function.getRealType maps menu index 4 to its pager position, which must match the
        // current item, currentMenuPosition and the header.
        int position = Function.getRealType(4);
        assertEquals(position, a.viewPager.getCurrentItem());
        assertEquals(position, a.currentMenuPosition);
        assertEquals(Config.User.menu.get(position).getName(), header(a));
        assertTrue(AppHarness.waitFor(() -> loaded(a.equipList)));
    }

    @Test
    public void techUserOpensInspectionAndWorkOrderFromTheMenu() {
        // role tech has no acceptance: inspection and work order sit at other pager positions than admin's
        ContentActivity check = AppHarness.openPage(loginAsTech(), 0);
        // getRealType(0) is checked against the pager under tech's menu.
        assertEquals(Function.getRealType(0), check.viewPager.getCurrentItem());
        assertTrue(AppHarness.waitFor(() -> check.checkList.items.size() > 0));

        // Back from the content page starts MenuActivity, and the work order entry is opened from
        // it.
        check.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ContentActivity work = AppHarness.openPage(AppHarness.startNext(MenuActivity.class), 3);
        assertEquals(Function.getRealType(3), work.viewPager.getCurrentItem());
        assertTrue(AppHarness.waitFor(() -> !work.workList.itemList.isEmpty()));
    }

    @Test
    public void pageSwipedBackToWhileItsFirstPageLoadsLoadsItOnce() {
        ContentActivity a = AppHarness.openPage(4);
        assertTrue(AppHarness.waitFor(() -> loaded(a.equipList)));
        // Swipes to the request page, past it and back while its first load is still running.
        int requests = Function.getRealType(1);
        a.viewPager.setCurrentItem(requests);
        a.viewPager.setCurrentItem(requests + 1);
        a.viewPager.setCurrentItem(requests);
        assertTrue(AppHarness.waitFor(() -> loaded(a.requestList)));
        // One header view means the second visit added none.
        assertEquals(1, a.requestList.listView.getHeaderViewsCount());
        // No request number appears twice, so no rows were appended a second time.
        assertEquals(a.requestList.items.size(), a.requestList.items.stream().map(r -> r.getReqNo()).distinct().count());
    }

    @Test
    public void aPushOpenedByAUserWithOnlyThePushEntryStartsTheScreen() {
        MenuActivity menu = AppHarness.login();
        // Leaves only the entry with index 97.
        Config.User.menu.removeIf(m -> m.getIndex() != 97);
        // as a tapped push starts it
        menu.startActivity(new Intent(menu, ContentActivity.class).putExtra("isNoti", true).putExtra("type", 3));
        assertNotNull(AppHarness.startNext(ContentActivity.class));
        // After the start no entry is left, the index 97 one included.
        assertTrue(Config.User.menu.isEmpty());
    }

    @Test
    public void theFirstPageLoadsWhicheverListItIs() {
        MenuActivity menu = AppHarness.login();
        // A copy of the full menu, to pick the granted entries from on each pass.
        List<MenuVO> all = new ArrayList<>(Config.User.menu);
        // a user granted work orders alone, and one granted patrols and approvals
        for (int[] granted : new int[][] {{3}, {8, 6}}) {
            Config.User.menu.clear();
            // Entries are added in the order of granted, so 8 comes before 6 on the second pass.
            for (int index : granted) for (MenuVO m : all) if (m.getIndex() == index) Config.User.menu.add(m);
            // as the menu tile of the first entry starts it
            menu.startActivity(new Intent(menu, ContentActivity.class).putExtra("type", granted[0]).putExtra("pass_menu", true));
            ContentActivity a = AppHarness.startNext(ContentActivity.class);
            // The pager's first child view must get rows, whichever list class it is.
            assertTrue(AppHarness.waitFor(() -> loaded(a.viewPager.getChildAt(0))));
        }
    }

    /** Logs lee (role tech) in with the one-time code. */
    static MenuActivity loginAsTech() {
        MainActivity main = AppHarness.start();
        AppHarness.tapLogin(main, "lee", "lee1", AppHarness.COMPANY);
        // The one-time code is computed from lee's otpSecret as stored on the server.
        StartLoginTest.enterCode(main.currentDialog,
                StubServer.totp((String) AppHarness.server().record("users", "loginId", "lee").get("otpSecret")), "인증");
        return AppHarness.startNext(MenuActivity.class);
    }

    @Test
    public void drawerEntryShowsItsPageRefreshesItAndClosesTheDrawer() {
        ContentActivity a = AppHarness.openPage(4);
        a.drawerLayout.openDrawer(a.leftMenuLayout, false);
        int position = Function.getRealType(5);
        // Clicks the drawer entry at the pager position of menu index 5, with no row view.
        a.drawerMenu.listView.performItemClick(null, position, position);
        AppHarness.idle();
        assertEquals(position, a.viewPager.getCurrentItem());
        assertEquals(position, a.currentMenuPosition);
        assertEquals(Config.User.menu.get(position).getName(), header(a));
        assertTrue(AppHarness.waitFor(() -> loaded(a.materialsList)));
        // The drawer must also finish closing through its slide.
        assertTrue(drawerClosed(a));
    }

    @Test
    public void drawerResetUsesTheTappedEntrysGrant() {
        // role tech: work requests "A", equipment "R"
        MenuActivity menu = loginAsTech();
        ContentActivity a = AppHarness.openPage(menu, 1);
        assertTrue(AppHarness.waitFor(() -> loaded(a.requestList)));
        a.requestList.newButton.performClick();
        AppHarness.idle();
        // With the new request form open, child 1 is hidden.
        assertEquals(View.GONE, a.requestList.getChildAt(1).getVisibility());
        for (int index : new int[] {4, 1}) {
            // Taps equipment, then requests, in the drawer, which resets the request page.
            a.drawerMenu.listView.performItemClick(null, Function.getRealType(index), Function.getRealType(index));
            AppHarness.idle();
        }
        // Child 1 shows again after the reset, by the grant of the requests entry rather than the
        // equipment one.
        assertEquals(View.VISIBLE, a.requestList.getChildAt(1).getVisibility());
        // logout: lee's session would otherwise stop the other login of lee in this class
        AppHarness.tap((View) AppHarness.findText(menu.getWindow().getDecorView(), Config.app_menu02).getParent());
        AppHarness.latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    @Test
    public void backClosesTheDrawerThenReturnsToTheMenu() {
        ContentActivity a = AppHarness.openPage(4);
        ShadowActivity shadow = shadowOf(a);
        a.drawerLayout.openDrawer(a.leftMenuLayout, false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is consumed and closes the drawer; the activity stays.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(drawerClosed(a));
        assertFalse(a.isFinishing());

        // The second back starts MenuActivity and finishes this one.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void codePickerSetsTheChosenCodeOnTheForm() {
        ContentActivity a = AppHarness.openPage(4);
        a.equipList.getChildAt(1).performClick(); // new equipment: the detail form opens as child 2
        assertTrue(AppHarness.waitFor(() -> a.equipList.getChildAt(2) instanceof EquipDetailView));
        List<View> rows = new ArrayList<>();
        // Collects every clickable RelativeLayout in the form, in depth-first order.
        collect(a.equipList.getChildAt(2), rows);
        for (View row : rows) {
            row.performClick();
            // Each row is clicked in turn; only the one tagged 10 is the picker this case checks.
            if (Integer.valueOf(10).equals(row.getTag())) {
                AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
                ListView items = menu.getListView();
                // entry 0 is "all" (app_filter01), then the equipment types in order
                items.performItemClick(null, 2, items.getAdapter().getItemId(2));
                AppHarness.idle();
                CustomTextView anchor = (CustomTextView) ((RelativeLayout) row).getChildAt(0);
                // Menu entry 2 is equip_type at 1, one less because of the leading "all" entry.
                CodeVO chosen = Config.equip_type.get(1);
                assertEquals(chosen.getText(), anchor.getText().toString());
                // The anchor keeps the chosen CodeVO itself as its tag.
                assertSame(chosen, anchor.getTag());
                return;
            }
        }
        throw new AssertionError("no equipment type picker on the form");
    }

    static void collect(View v, List<View> out) {
        // A clickable RelativeLayout is collected and its children are still searched, so nested
        // pickers are found too.
        if (v instanceof RelativeLayout && v.hasOnClickListeners()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void qrScanResultLooksUpTheEquipmentOfTheUsersCompanyOnly() {
        ContentActivity a = AppHarness.openPage(4);
        final QRcodeVO[] got = new QRcodeVO[1];
        // The callback stores the looked-up QRcodeVO in a one-element array, which the lambda can
        // write to.
        a.scanQrCode(vo -> got[0] = vo);
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        // The scan must be started as CaptureActivityAnyOrientation.
        assertEquals(CaptureActivityAnyOrientation.class.getName(), scan.intent.getComponent().getClassName());

        // what zxing's CaptureActivity returns: another company's code is refused
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, scanned("http://qr/e?companyNo=C99&equipNo=1000"));
        AppHarness.idle();
        // The refusal shows app_msg030, and the callback is not called.
        assertEquals(Config.app_msg030, AppHarness.lastToast());
        assertNull(got[0]);

        // The same started intent gets a second result, now with the user's own company number.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK,
                scanned("http://qr/e?companyNo=" + Config.User.companyNo + "&equipNo=1000"));
        assertTrue(AppHarness.waitFor(() -> got[0] != null));
        assertEquals("1000", got[0].getEquipNo());
        // The lookup must put a scan date on the result.
        assertNotNull(got[0].getQrScanDate());
        // The scan was started with zxing's IntentIntegrator.REQUEST_CODE.
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
    }

    static Intent scanned(String contents) {
        // Sets the extras keyed SCAN_RESULT and SCAN_RESULT_FORMAT, the ones zxing's capture
        // activity returns.
        return new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
    }
}
