/*
 * Hosts the user's menu pages in a pager that cannot be swiped, with a side drawer menu, and
 * routes the system back key through the detail views stacked inside each page. On first window
 * focus it restores the page, record numbers and filters passed as launch intent extras. Images
 * and files picked from the gallery, a file chooser or the camera are written back into the view
 * whose context menu started the pick. A scanned QR code is parsed and sent to the server on an
 * EquipThread, whose reply reaches the handler. The page fields, contextLayout, contextTextView
 * and capturedFile are shared state: other callbacks fill them in and later callbacks read them,
 * so the order of calls matters.
 */
package com.zallanix.jump.content.activity;

import app.helper.PageSelector;
import app.layout.ViewUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.FileListView;

import com.zallanix.jump.R;
import com.zallanix.jump.camera.activity.CameraActivity;
import com.zallanix.jump.content.thread.EquipThread;
import com.zallanix.jump.content.view.AcceptList;
import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.view.CheckList;
import com.zallanix.jump.content.view.EnergyList;
import com.zallanix.jump.content.view.EquipList;
import com.zallanix.jump.content.view.MaterialsList;
import com.zallanix.jump.content.view.PatrolList;
import com.zallanix.jump.content.view.RequestList;
import com.zallanix.jump.content.view.WorkList;
import com.zallanix.jump.content.view.channel.ChannelCheckList;
import com.zallanix.jump.content.view.channel.ChannelWorkList;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.custom_widget.CustomViewPager;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.main.vo.MenuVO;
import com.zallanix.jump.menu.activity.CaptureActivityAnyOrientation;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.BackButtonHandler;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.ApprovalDialog;
import app.ui.ApprovalListDialog;
import app.ui.CheckResultView;
import app.ui.CodeTextScrollView;
import app.ui.EquipDetailView;
import app.ui.FilterableLayout;
import app.ui.InspectionDetailView;
import app.ui.MenuItemClickListener;
import app.ui.NavigationMenuView;
import app.ui.PartDetailView;
import app.ui.PushListDialog;
import app.ui.QRCodeDashboardDialog;
import app.ui.QrCodeDialog;
import app.ui.WoRequestDetailView;
import app.ui.WorkDetailView;

import app.check.CheckItemListView;

import app.log.AppLog;
import app.menu.MenuHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import login.CompanyLoginKey;

/**
 * The page fields below stay null until ContentPagerAdapter.instantiateItem creates the page for
 * the matching MenuVO index. Back handling, context menus and first-focus setup all reach into
 * these pages by child position, so each one depends on the child layout of the list views.
 */
public class ContentActivity extends Activity {

    /**
     * Pending consumer for the next QR lookup reply. scanQrCode sets it, and handler case 900006
     * calls it once and then sets it back to null.
     */
    public QrResultCallback callback;

    /**
     * Static pointer to the running instance. onResume sets it, and onDestroy clears it only if it
     * still points at this instance. Logout in handler case 300001 and an empty menu in
     * onWindowFocusChanged also clear it.
     */
    public static Activity activeInstance;
    /**
     * Created in onCreate, with the channel variant when the "fromChannel" extra is true. Its
     * headerArea field is filled in on first window focus, and setIndexMenu is called on every
     * page change.
     */
    public MenuHandler menuHelper;
    public DrawerLayout drawerLayout;
    public RequestList requestList;
    public CheckList checkList;
    public ChannelCheckList channelCheckList;
    public RelativeLayout leftMenuLayout;
    public NavigationMenuView drawerMenu;
    public EquipList equipList;
    public MaterialsList materialsList;
    public AcceptList acceptList;
    public ApprovalList approvalList;
    public WorkList workList;
    public ChannelWorkList channelWorkList;
    public PatrolList patrolList;
    public EnergyList energyList;
    /**
     * Intent this activity was started with. onKeyDown sets its "QRCode" and "Dashboard" extras to
     * false after showing the matching dialog, so each dialog reopens only on the first back press
     * at the root of a page.
     */
    public Intent launchIntent;
    /**
     * Output file for a camera capture. onContextItemSelected creates it before starting
     * ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT, and onActivityResult reads it for request codes 8, 9
     * and 7. It must stay set between those two calls.
     */
    public File capturedFile;
    /**
     * Set to true when a notification launch will change the page in code, so that the next
     * onPageSelected skips its own refresh once. Both onPageSelected branches reset it to false,
     * and so does the first-page case in onWindowFocusChanged.
     */
    public boolean skipNextSelection = false;
    /**
     * Position in Config.User.menu whose MenuVO index decides what onKeyDown does. Within this
     * file it is only set to 0, in onCreate.
     */
    public int currentMenuPosition = 0;
    /**
     * Makes the setup in onWindowFocusChanged run once per instance. onDestroy sets it back to
     * true.
     */
    public boolean firstFocus = true;
    /**
     * LinearLayout tagged 100, 200, 300 or 400 that opened the attachment context menu.
     * onActivityResult walks up from it to its parent and grandparent to find the file list,
     * thumbnail, label and input it must fill.
     */
    public LinearLayout contextLayout;
    public CustomViewPager viewPager;
    /**
     * First child of the RelativeLayout that opened a code-selection context menu.
     * onContextItemSelected passes it to selectCode so the chosen code is written into it.
     */
    public CustomTextView contextTextView;

    /**
     * Receives results from background threads on the thread that created the activity. Code
     * 300001 ends the session, and code 900006 carries the reply to the QR lookup started in
     * onActivityResult.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // arg1 of 0 shows a failure toast and keeps the session. Any other value clears
                // the stored login data and goes back to MainActivity.
                case 300001:
                    //접속헤제
                    Function.closeDialog();
                    String message = (String) msg.obj;

                    if (msg.arg1 == 0) {
                        Function.setToast(ContentActivity.this, Config.app_msg035);
                    } else {
                        // Clears the entry whose key CompanyLoginKey.join builds from the stored
                        // company number and login id. This must run before the next lines blank
                        // loginId and companyNo, because the key is read from those two values.
                        Function.setStringData(
                                ContentActivity.this,
                                "JUMP_LOG",
                                CompanyLoginKey.join(Function.getStringData(ContentActivity.this, "JUMP_LOG", "companyNo"), Function.getStringData(ContentActivity.this, "JUMP_LOG", "loginId")),
                                "");

                        Function.setStringData(ContentActivity.this, "JUMP_LOG", "loginId", "");
                        Function.setStringData(ContentActivity.this, "JUMP_LOG", "companyNo", "");
                        Function.setStringData(ContentActivity.this, "JUMP_LOG", "authKey", "");
                        // Cleared before finish so other code that checks activeInstance no longer
                        // finds this logged-out screen.
                        activeInstance = null;
                        Intent intent = new Intent(ContentActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        Function.setToast(ContentActivity.this, Config.app_msg036);
                    }
                    break;
                // Reply to the EquipThread request built in onActivityResult. arg1 of 0 carries
                // error text in obj, and 1 carries a QRcodeVO. The progress dialog opened before
                // the request is closed here in every case.
                case 900006:
                    Function.closeDialog();

                    if (msg.arg1 == 0) {
                        Function.setToast(ContentActivity.this, (String) msg.obj);
                    } else if (msg.arg1 == 1) {
                        final QRcodeVO qrCodeVO = (QRcodeVO) msg.obj;
                        // The scan date is stamped on the main thread when the reply arrives, not
                        // when the code was read by the camera.
                        qrCodeVO.setQrScanDate(new Date());
                        if (callback != null) {
                            callback.onResult(qrCodeVO);
                            // Cleared after one use so a later reply, for example from a scan
                            // started without a callback, does not reach an old consumer.
                            callback = null;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Consumer of a resolved QR code. It is called on the handler's thread with the QRcodeVO
     * returned by the lookup.
     */
    public interface QrResultCallback {
        void onResult(QRcodeVO qrCodeVO);
    }

    /**
     * Stores the consumer and then starts the zxing scan through the capture activity. The flow
     * continues in onActivityResult, where IntentIntegrator.parseActivityResult recognizes the
     * result, and ends in handler case 900006. A second call before the reply replaces the first
     * callback.
     */
    public void scanQrCode(QrResultCallback callback) {
        this.callback = callback;
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
        integrator.addExtra("SCAN_ORIENTATION_LOCKED", Boolean.TRUE); // 카메라 회전 막음
        integrator.addExtra("BEEP_ENABLED", Boolean.FALSE);            // 스캔음 제거
        integrator.initiateScan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);

        removeHiddenMenuItems();
        currentMenuPosition = 0;
        launchIntent = getIntent();

        //화면 사이즈 얻기
        getResources().getDisplayMetrics();

        new BackButtonHandler(this);

        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        // The same "fromChannel" extra later makes the adapter create the channel variants of the
        // check and work pages and changes what back does at their root.
        if (launchIntent.getBooleanExtra("fromChannel", false)) {
            menuHelper = new MenuHandler(ContentActivity.this, true);
        } else {
            menuHelper = new MenuHandler(ContentActivity.this);
        }
        // With paging off, pages change only through setCurrentItem calls from this class, the
        // menu handler and the drawer.
        viewPager.setPagingEnabled(false);
        viewPager.requestDisallowInterceptTouchEvent(true);
        viewPager.setAdapter(new ContentPagerAdapter(ContentActivity.this));
        // Keeping as many offscreen pages as there are menu entries keeps every page instantiated.
        // onKeyDown and onContextItemSelected depend on that, because they use the page fields
        // without waiting for the user to visit each page.
        viewPager.setOffscreenPageLimit(Config.User.menu.size());
        ViewPager pager = viewPager;
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Runs on every page change: it syncs the menu handler, clears the push flag after
                // the first change, and refreshes or reloads the new page.
                if (menuHelper != null) {
                    menuHelper.setIndexMenu(position);

                    // Post-increment: the first selection reads 0 and leaves isPushData alone,
                    // while every later selection reads at least 1 and clears it. For example, a
                    // launch from a push keeps the flag for the first page change only.
                    if (Config.historyINdex++ > 0 && Config.isPushData) {
                        Config.isPushData = false;
                    }
                    // Online state 1: the stored check and work numbers are cleared here, so the
                    // approval back path in onKeyDown only sees numbers stored after this page
                    // change.
                    if (Config.internetState == 1) {
                        Function.setStringData(ContentActivity.this, "JUMP_SETTING", "check_list_no", "");
                        Function.setStringData(ContentActivity.this, "JUMP_SETTING", "work_list_no", "");
                        if (!skipNextSelection) {
                            if (viewPager.getChildAt(position) != null) {
                                // A page counts as not yet loaded, and gets a full refresh, when
                                // its first child ListView has no header views, or, for the check
                                // page, when its first child RelativeLayout has exactly two
                                // children. Otherwise the list data is reloaded only if the page
                                // reports that its filter can be used.
                                if ((viewPager.getChildAt(position) != checkList && ((ListView) ((FilterableLayout) viewPager.getChildAt(position)).getChildAt(0)).getHeaderViewsCount() == 0) || (viewPager.getChildAt(position) == checkList && ((RelativeLayout) ((FilterableLayout) viewPager.getChildAt(position)).getChildAt(0)).getChildCount() == 2)) {
                                    ((FilterableLayout) viewPager.getChildAt(position)).refresh();
                                } else {
                                    if (((FilterableLayout) viewPager.getChildAt(position)).getFilterUsable()) {
                                        ((FilterableLayout) viewPager.getChildAt(position)).getListData();
                                    }
                                }
                            }
                        } else {
                            skipNextSelection = false;
                        }
                    } else {
                        // Offline: only pager position 0, when it holds the check list, and
                        // position 1, when it holds the work list, are refreshed, and only while
                        // their lists show no rows. These are pager positions, not MenuVO indexes.
                        if (checkList != null && position == 0 && ((ListView) ((RelativeLayout) checkList.getChildAt(0)).getChildAt(0)).getChildCount() <= 0) {
                            checkList.refresh();
                        }
                        if (!skipNextSelection) {
                            if (workList != null && position == 1 && ((ListView) workList.getChildAt(0)).getChildCount() <= 0) {
                                workList.refresh();
                            }
                        } else {
                            // The work refresh is skipped once when the page change came from a
                            // notification launch, which already loaded that page.
                            skipNextSelection = false;
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);

        drawerLayout = (DrawerLayout) findViewById(R.id.dl_drawer);

        drawerMenu = new NavigationMenuView(ContentActivity.this, menuHelper, drawerLayout);

        leftMenuLayout = (RelativeLayout) findViewById(R.id.left_menu_layout);
        //------------------------------------------------------------- 메뉴 추가 시작

        if (!launchIntent.getBooleanExtra("fromChannel", false)) {
            NavigationMenuView menuView = drawerMenu;
            // Drawer width is 500/800 of the screen width, so a 1080 px wide screen gives 675 px.
            // The header below is 142/1260 of the screen height, so a 2520 px high screen gives
            // 284 px.
            menuView.setLayoutParams(new RelativeLayout.LayoutParams(menuView.metrics.widthPixels * 500 / 800, RelativeLayout.LayoutParams.MATCH_PARENT));
            menuView.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            menuView.setOrientation(LinearLayout.VERTICAL);
            menuView.setClickable(true);

            // user name header of the drawer
            TextView userNameView = new CustomTextView(menuView.context);
            userNameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, menuView.metrics.heightPixels * 142 / 1260));
            userNameView.setGravity(Gravity.CENTER);
            userNameView.setTextColor(Color.parseColor("#FFFFFFFF"));
            userNameView.setBackgroundColor(Color.parseColor("#FF9D0A0E"));
            userNameView.setText(Config.User.userName);
            menuView.addView(userNameView);

            menuView.listView = new ListView(menuView.context);
            menuView.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            menuView.listView.setDivider(new ColorDrawable(Color.parseColor("#FFCACACA")));
            // Divider height uses the same 1260 base as the header, so it scales with screen
            // height.
            ViewUtils.setDividerHeight(menuView.metrics.heightPixels, 1, 1260, menuView.listView);
            menuView.listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            menuView.listView.setSelector(R.drawable.list_selector);
            // The list's adapter and click listener are both bound to this drawer view, which
            // supplies the menu entries and handles the selection.
            menuView.listView.setAdapter(menuView.new MenuAdapter());
            menuView.listView.setOnItemClickListener(new MenuItemClickListener(menuView));
            menuView.addView(menuView.listView);

            leftMenuLayout.addView(menuView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Config.isPushData) {
                new PushListDialog(ContentActivity.this, menuHelper).show();
                Config.isPushData = false;
            } else {
                if (drawerLayout.isDrawerOpen(leftMenuLayout)) {
                    drawerLayout.closeDrawer(leftMenuLayout);
                } else {
                    // Index 0 is the check page. The channel launch, check list depth, QR launch
                    // and dashboard launch are tested in that order.
                    if (Config.User.menu.get(currentMenuPosition).getIndex() == 0) {
                        if (launchIntent.getBooleanExtra("fromChannel", false)) {
                            // When the first child is hidden, a detail view sits at child 2. It is
                            // removed, and the list is shown again, along with child 1 only if the
                            // menu grants "A".
                            if (channelCheckList != null && channelCheckList.getChildAt(0).getVisibility() == View.GONE) {
                                channelCheckList.removeViewAt(2);

                                if (ViewUtils.hasGrant(Config.User.menu.get(currentMenuPosition), "A")) {
                                    channelCheckList.getChildAt(1).setVisibility(View.VISIBLE);
                                }

                                channelCheckList.getChildAt(0).setVisibility(View.VISIBLE);
                                return true;
                            } else {
                                // A channel launch at its root returns to the caller with result
                                // code 463217 and the original intent instead of opening
                                // MenuActivity.
                                setResult(463217, getIntent());
                                finish();
                                return true;
                            }
                        } else if (checkList != null && checkList.getChildAt(0).getVisibility() == View.GONE) {
                            // Three children means a second detail view at child 2 lies over the
                            // one at child 1; two children means only child 1 lies over the list
                            // at child 0.
                            if (checkList.getChildCount() == 3) {
                                checkList.removeViewAt(2);
                                checkList.getChildAt(1).setVisibility(View.VISIBLE);
                                return true;
                            } else {
                                checkList.removeViewAt(1);
                                checkList.getChildAt(0).setVisibility(View.VISIBLE);
                                return true;
                            }
                        } else if (launchIntent.getBooleanExtra("QRCode", false)) {
                            // The extra is set to false before the dialog is shown, so the next
                            // back press at the root falls through to MenuActivity.
                            launchIntent.putExtra("QRCode", false);
                            QRcodeVO qrCodeVO = (QRcodeVO) launchIntent.getSerializableExtra("QRCodeVO");
                            QrCodeDialog qrCodeDialog = new QrCodeDialog(ContentActivity.this, qrCodeVO);

                            qrCodeDialog.show();
                            return true;
                        } else if (launchIntent.getBooleanExtra("Dashboard", false)) {
                            launchIntent.putExtra("Dashboard", false);
                            QRCodeDashboardDialog dashboardDialog = new QRCodeDashboardDialog(ContentActivity.this);
                            dashboardDialog.show();
                            return true;
                        } else {
                            // CLEAR_TOP brings an existing MenuActivity forward and drops the
                            // activities above it. This activity then finishes itself.
                            Intent intent = new Intent(ContentActivity.this, MenuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return true;
                        }
                    } else if (Config.User.menu.get(currentMenuPosition).getIndex() == 1) {
                        // Request page depth: 4 children means a second detail view at child 3
                        // covers the one at child 2, and 3 children means one detail view at child
                        // 2 covers the list at child 0 and its button at child 1.
                        if (requestList.getChildCount() == 4) {
                            requestList.removeViewAt(3);

                            requestList.getChildAt(2).setVisibility(View.VISIBLE);
                            return true;
                        } else if (requestList.getChildCount() == 3) {
                            // For a QR launch, the first back press at depth 3 reopens the QR
                            // dialog and leaves the detail in place; the next press pops it.
                            if (launchIntent.getBooleanExtra("QRCode", false)) {
                                launchIntent.putExtra("QRCode", false);
                                QRcodeVO qrCodeVO = (QRcodeVO) launchIntent.getSerializableExtra("QRCodeVO");
                                QrCodeDialog qrCodeDialog = new QrCodeDialog(ContentActivity.this, qrCodeVO);

                                qrCodeDialog.show();
                                return true;
                            }
                            requestList.removeViewAt(2);

                            requestList.getChildAt(0).setVisibility(View.VISIBLE);
                            // The button at child 1 comes back only if the user has the "NEW"
                            // grant on "WOREQ_LIST". The back key is consumed either way.
                            if (Function.getButtonGrant("WOREQ_LIST", "NEW")) {
                                requestList.getChildAt(1).setVisibility(View.VISIBLE);
                                return true;
                            } else {
                                return true;
                            }
                        } else {
                            Intent intent = new Intent(ContentActivity.this, MenuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return true;
                        }
                    } else if (Config.User.menu.get(currentMenuPosition).getIndex() == 2) {
                        // Accept page depth: 3 children pops child 2 and shows child 1; 2 children
                        // pops child 1 and shows the list at child 0.
                        if (acceptList.getChildCount() == 3) {
                            acceptList.removeViewAt(2);
                            acceptList.getChildAt(1).setVisibility(View.VISIBLE);
                            return true;
                        } else if (acceptList.getChildCount() == 2) {
                            acceptList.removeViewAt(1);
                            acceptList.getChildAt(0).setVisibility(View.VISIBLE);
                            return true;
                        } else if (launchIntent.getBooleanExtra("Dashboard", false)) {
                            launchIntent.putExtra("Dashboard", false);
                            QRCodeDashboardDialog dashboardDialog = new QRCodeDashboardDialog(ContentActivity.this);
                            dashboardDialog.show();
                            return true;
                        } else {
                            Intent intent = new Intent(ContentActivity.this, MenuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return true;
                        }
                    } else if (Config.User.menu.get(currentMenuPosition).getIndex() == 3) {

                        // On the channel work page the "NEW" button is shown again only online and
                        // with the grant. At its root, back returns to the caller with result code
                        // 463217.
                        if (launchIntent.getBooleanExtra("fromChannel", false)) {

                            if (channelWorkList.getChildCount() == 4) {
                                channelWorkList.removeViewAt(3);

                                channelWorkList.getChildAt(2).setVisibility(View.VISIBLE);
                                return true;
                            } else if (channelWorkList.getChildCount() == 3) {

                                channelWorkList.removeViewAt(2);
                                channelWorkList.getChildAt(0).setVisibility(View.VISIBLE);
                                if (Function.getButtonGrant("WORK_LIST", "NEW") && Config.internetState == 1) {
                                    channelWorkList.getChildAt(1).setVisibility(View.VISIBLE);
                                    return true;
                                } else {
                                    return true;
                                }
                            } else {
                                setResult(463217, getIntent());
                                finish();
                                return true;
                            }
                        } else if (workList.getChildCount() == 4) {
                            workList.removeViewAt(3);

                            workList.getChildAt(2).setVisibility(View.VISIBLE);
                            return true;
                        } else if (workList.getChildCount() == 3) {
                            if (launchIntent.getBooleanExtra("QRCode", false)) {
                                launchIntent.putExtra("QRCode", false);
                                QRcodeVO qrCodeVO = (QRcodeVO) launchIntent.getSerializableExtra("QRCodeVO");
                                QrCodeDialog qrCodeDialog = new QrCodeDialog(ContentActivity.this, qrCodeVO);

                                qrCodeDialog.show();
                                return true;
                            }
                            workList.removeViewAt(2);
                            workList.getChildAt(0).setVisibility(View.VISIBLE);
                            // The "NEW" button needs both the "WORK_LIST" grant and online state
                            // 1; offline, the list comes back without it.
                            if (Function.getButtonGrant("WORK_LIST", "NEW") && Config.internetState == 1) {
                                workList.getChildAt(1).setVisibility(View.VISIBLE);
                                return true;
                            } else {
                                return true;
                            }
                        } else {
                            if (launchIntent.getBooleanExtra("QRCode", false)) {
                                launchIntent.putExtra("QRCode", false);
                                QRcodeVO qrCodeVO = (QRcodeVO) launchIntent.getSerializableExtra("QRCodeVO");
                                QrCodeDialog qrCodeDialog = new QrCodeDialog(ContentActivity.this, qrCodeVO);

                                qrCodeDialog.show();
                                return true;
                            }
                            if (launchIntent.getBooleanExtra("Dashboard", false)) {
                                launchIntent.putExtra("Dashboard", false);
                                QRCodeDashboardDialog dashboardDialog = new QRCodeDashboardDialog(ContentActivity.this);
                                dashboardDialog.show();
                                return true;
                            } else {
                                Intent intent = new Intent(ContentActivity.this, MenuActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                return true;
                            }
                        }
                    } else if (Config.User.menu.get(currentMenuPosition).getIndex() == 4) {
                        // Equipment page: 4 children pops child 3, and 3 children pops the detail
                        // at child 2 unless a QR launch dialog should reopen first.
                        if (equipList.getChildCount() == 4) {
                            equipList.removeViewAt(3);

                            equipList.getChildAt(2).setVisibility(View.VISIBLE);
                            return true;
                        } else if (equipList.getChildCount() == 3) {
                            if (launchIntent.getBooleanExtra("QRCode", false)) {
                                launchIntent.putExtra("QRCode", false);
                                QRcodeVO qrCodeVO = (QRcodeVO) launchIntent.getSerializableExtra("QRCodeVO");
                                QrCodeDialog qrCodeDialog = new QrCodeDialog(ContentActivity.this, qrCodeVO);

                                qrCodeDialog.show();
                                return true;
                            }
                            equipList.removeViewAt(2);

                            equipList.getChildAt(0).setVisibility(View.VISIBLE);
                            if (Function.getButtonGrant("EQUIP_LIST", "NEW")) {
                                equipList.getChildAt(1).setVisibility(View.VISIBLE);
                                return true;
                            } else {
                                return true;
                            }
                        } else {
                            Intent intent = new Intent(ContentActivity.this, MenuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return true;
                        }
                    } else if (Config.User.menu.get(currentMenuPosition).getIndex() == 5) {

                        // Materials page: the same depth rules, with the "NEW" button tied to the
                        // "PART_LIST" grant.
                        if (materialsList.getChildCount() == 4) {
                            materialsList.removeViewAt(3);

                            materialsList.getChildAt(2).setVisibility(View.VISIBLE);
                            return true;
                        } else if (materialsList.getChildCount() == 3) {
                            materialsList.removeViewAt(2);
                            materialsList.getChildAt(0).setVisibility(View.VISIBLE);
                            if (Function.getButtonGrant("PART_LIST", "NEW")) {
                                materialsList.getChildAt(1).setVisibility(View.VISIBLE);
                                return true;
                            } else {
                                return true;
                            }
                        } else {
                            Intent intent = new Intent(ContentActivity.this, MenuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return true;
                        }
                    } else if (Config.User.menu.get(currentMenuPosition).getIndex() == 6) {
                        // Approval page: at depth 3 a follow-up dialog may open before the detail
                        // is popped. It needs a stored check number with approval_dialog_type 1,
                        // or a stored work number with type 2.
                        if (approvalList.getChildCount() == 4) {
                            approvalList.removeViewAt(3);

                            approvalList.getChildAt(2).setVisibility(View.VISIBLE);
                            return true;
                        } else if (approvalList.getChildCount() == 3) {
                            ApprovalDialog approvalDialog;
                            ApprovalListDialog approvalListDialog;

                            if (!Function.getStringData(ContentActivity.this, "JUMP_SETTING", "check_list_no").equals("") && Function.getIntData(ContentActivity.this, "JUMP_SETTING", "approval_dialog_type") == 1) {
                                approvalDialog = new ApprovalDialog(ContentActivity.this, Function.getStringData(ContentActivity.this, "JUMP_SETTING", "check_list_no"), approvalList);
                                approvalDialog.show();
                            } else if (!Function.getStringData(ContentActivity.this, "JUMP_SETTING", "work_list_no").equals("") && Function.getIntData(ContentActivity.this, "JUMP_SETTING", "approval_dialog_type") == 2) {
                                approvalListDialog = new ApprovalListDialog(ContentActivity.this, Function.getStringData(ContentActivity.this, "JUMP_SETTING", "work_list_no"), approvalList);
                                approvalListDialog.show();
                            }


                            // The detail is popped even when a dialog was just opened, so the
                            // dialog is shown over the list.
                            approvalList.removeViewAt(2);
                            approvalList.getChildAt(0).setVisibility(View.VISIBLE);
                            // The action bar returns only if the user may approve or turn down,
                            // and only while the list's current status is 1.
                            if ((Function.getButtonGrant("APO_LIST", "APPRO") || Function.getButtonGrant("APO_LIST", "TURNDOWN")) && approvalList.getCurStatus() == 1) {
                                approvalList.getChildAt(1).setVisibility(View.VISIBLE);
                                return true;
                            } else {
                                return true;
                            }
                        } else if (launchIntent.getBooleanExtra("Dashboard", false)) {
                            launchIntent.putExtra("Dashboard", false);
                            QRCodeDashboardDialog dashboardDialog = new QRCodeDashboardDialog(ContentActivity.this);
                            dashboardDialog.show();
                            return true;
                        } else {
                            Intent intent = new Intent(ContentActivity.this, MenuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return true;
                        }
                    } else if (Config.User.menu.get(currentMenuPosition).getIndex() == 7) {
                        // Energy page: the bar at child 1 comes back with either the "DELETE" or
                        // the "SAVECLOSE" grant on "ENER_LIST".
                        if (energyList.getChildCount() == 4) {
                            energyList.removeViewAt(3);

                            energyList.getChildAt(2).setVisibility(View.VISIBLE);
                            return true;
                        } else if (energyList.getChildCount() == 3) {
                            energyList.removeViewAt(2);
                            energyList.getChildAt(0).setVisibility(View.VISIBLE);

                            if (Function.getButtonGrant("ENER_LIST", "DELETE") || Function.getButtonGrant("ENER_LIST", "SAVECLOSE")) {
                                energyList.getChildAt(1).setVisibility(View.VISIBLE);
                                return true;
                            } else {
                                return true;
                            }
                        } else {
                            Intent intent = new Intent(ContentActivity.this, MenuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return true;
                        }
                    } else if (Config.User.menu.get(currentMenuPosition).getIndex() == 8) {
                        // Patrol page: the stack depth varies, so the child below the top is shown
                        // first and the top is removed after. Reversing the two steps would shift
                        // the count; for example, with 3 children child 1 is shown and then child
                        // 2 is removed.
                        if (patrolList.getChildCount() >= 2) {
                            patrolList.getChildAt(patrolList.getChildCount() - 2).setVisibility(View.VISIBLE);
                            patrolList.removeViewAt(patrolList.getChildCount() - 1);
                            return true;

                        } else {
                            Intent intent = new Intent(ContentActivity.this, MenuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return true;
                        }
                    }

                    // Any other MenuVO index consumes the back press and does nothing.
                    return true;
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (firstFocus) {
            // With no menu entries there is no page to show, so both screens' static pointers are
            // cleared and the user is sent back to MainActivity.
            if (Config.User.menu.size() == 0) {
                activeInstance = null;
                MenuActivity.activeInstance = null;
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }
            menuHelper.headerArea = (RelativeLayout) ((ContentActivity) menuHelper.context).findViewById(R.id.header_menu_area);
            TextView headerText = new CustomTextView(menuHelper.context);
            headerText.setLayoutParams(new ViewGroup.LayoutParams(menuHelper.headerArea.getWidth(), menuHelper.headerArea.getHeight()));
            headerText.setTextColor(Color.parseColor("#FFFFFFFF"));
            // The header background differs between online state 1 and offline.
            headerText.setBackgroundColor(Color.parseColor(Config.internetState == 1 ? "#FF8B3626" : "#FF444444"));
            headerText.setGravity(Gravity.CENTER);
            menuHelper.headerArea.addView(headerText);
            menuHelper.setIndexMenu(0);

            // "type" defaults to 0. It selects which page's record numbers and filters are read,
            // and Function.getRealType(type) gives the pager position used below.
            int type = launchIntent.getIntExtra("type", 0);
            // Notification launch: the target page is loaded from the extras here, so
            // skipNextSelection is set to make the coming page change skip its own refresh.
            if (launchIntent.getBooleanExtra("isNoti", false)) {
                skipNextSelection = true;

                if (type == 0) {
                    if (launchIntent.getBooleanExtra("fromChannel", false)) {
                        if (channelCheckList != null) {
                            // Each numeric extra is applied only when it is present and not empty.
                            // Integer.parseInt still throws NumberFormatException on other text,
                            // and nothing here catches it.
                            if (launchIntent.getStringExtra("pmiResultItemDTO.checkScheduleNo") != null && !launchIntent.getStringExtra("pmiResultItemDTO.checkScheduleNo").equals("")) {
                                channelCheckList.setCheckScheduleNo(Integer.parseInt(launchIntent.getStringExtra("pmiResultItemDTO.checkScheduleNo")));
                            }
                            if (launchIntent.getStringExtra("pmiResultItemDTO.inspTimeNo") != null && !launchIntent.getStringExtra("pmiResultItemDTO.inspTimeNo").equals("")) {
                                channelCheckList.setInspTimeNo(launchIntent.getStringExtra("pmiResultItemDTO.inspTimeNo"));
                            }
                            if (launchIntent.getBooleanExtra("Dashboard", false)) {
                                channelCheckList.setDashboard(true);
                            }
                            channelCheckList.applyFilters(
                                    launchIntent.getStringExtra("pmiResultFilterDTO.treeEquipNo"),
                                    launchIntent.getStringExtra("filterDTO.searchText"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.inspDateFrom"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.inspDateTo"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.pmiStatus"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.isNoDesg"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.mngUserId"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.mngDeptNo")
                            );
                        }
                    } else {
                        if (checkList != null) {
                            if (launchIntent.getStringExtra("pmiResultItemDTO.checkScheduleNo") != null && !launchIntent.getStringExtra("pmiResultItemDTO.checkScheduleNo").equals("")) {
                                checkList.setCheckScheduleNo(Integer.parseInt(launchIntent.getStringExtra("pmiResultItemDTO.checkScheduleNo")));
                            }
                            // Both setters are the same, so when both extras are present inspNo
                            // wins, because it is applied second.
                            if (launchIntent.getStringExtra("pmiResultItemDTO.inspNo") != null && !launchIntent.getStringExtra("pmiResultItemDTO.inspNo").equals("")) {
                                checkList.setCheckScheduleNo(Integer.parseInt(launchIntent.getStringExtra("pmiResultItemDTO.inspNo")));
                            }
                            if (launchIntent.getStringExtra("pmiResultItemDTO.inspTimeNo") != null && !launchIntent.getStringExtra("pmiResultItemDTO.inspTimeNo").equals("")) {
                                checkList.setInspTimeNo(launchIntent.getStringExtra("pmiResultItemDTO.inspTimeNo"));
                            }
                            if (launchIntent.getBooleanExtra("Dashboard", false)) {
                                checkList.setDashboard(true);
                            }

                            // The scan date and equipment number go on the check list before
                            // applyFilter, so the filter call can see them.
                            if (launchIntent.getBooleanExtra("QRCode", false)) {
                                QRcodeVO qrCodeVO = (QRcodeVO) launchIntent.getSerializableExtra("QRCodeVO");
                                if (qrCodeVO != null) {
                                    CheckList list = checkList;
                                    Date qrScanDate = qrCodeVO.getQrScanDate();
                                    String treeEquipNo = launchIntent.getStringExtra("pmiResultFilterDTO.treeEquipNo");
                                    list.qrScanDate = qrScanDate;
                                    list.qrEquipNo = treeEquipNo;
                                }
                            }

                            checkList.applyFilter(
                                    launchIntent.getStringExtra("pmiResultFilterDTO.treeEquipNo"),
                                    launchIntent.getStringExtra("filterDTO.searchText"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.inspDateFrom"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.inspDateTo"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.pmiStatus"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.isNoDesg"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.mngUserId"),
                                    launchIntent.getStringExtra("pmiResultFilterDTO.mngDeptNo")
                            );
                        }
                    }
                } else if (type == 1) {
                    if (requestList != null) {

                        if (launchIntent.getStringExtra("woReqDetailDTO.reqNo") != null && !launchIntent.getStringExtra("woReqDetailDTO.reqNo").equals("")) {
                            requestList.setReqNo(Integer.parseInt(launchIntent.getStringExtra("woReqDetailDTO.reqNo")));

                            // QR equipment values are passed on only together with a request
                            // number.
                            if (launchIntent.getBooleanExtra("QRCode", false)) {
                                QRcodeVO qrCodeVO = (QRcodeVO) launchIntent.getSerializableExtra("QRCodeVO");
                                requestList.setEquipNoParam(qrCodeVO.getEquipNo());
                                requestList.setEquipDescParam(qrCodeVO.getEquipDesc());
                            }
                        }
                        requestList.initViews(
                                launchIntent.getStringExtra("filterDTO.searchText")
                        );
                    }
                } else if (type == 2) {
                    if (acceptList != null) {

                        if (launchIntent.getStringExtra("woReqDetailDTO.reqNo") != null && !launchIntent.getStringExtra("woReqDetailDTO.reqNo").equals("")) {
                            acceptList.setReqNo(Integer.parseInt(launchIntent.getStringExtra("woReqDetailDTO.reqNo")));
                        }

                        if (launchIntent.getBooleanExtra("Dashboard", false)) {
                            acceptList.setDashboard(true);
                        }
                        acceptList.restoreFilters(
                                launchIntent.getStringExtra("woReqFilterDTO.woReqStatus"),
                                launchIntent.getStringExtra("woReqFilterDTO.reqType"),
                                launchIntent.getStringExtra("woReqFilterDTO.mngDeptNo"),
                                launchIntent.getStringExtra("woReqFilterDTO.reqDate"),
                                launchIntent.getStringExtra("filterDTO.searchText")
                        );
                    }
                } else if (type == 3) {
                    // A channel launch fills the channel work page through openWorkDetailList,
                    // which also takes the work number filter. The normal work page's applyFilters
                    // has no such parameter.
                    if (launchIntent.getBooleanExtra("fromChannel", false)) {
                        if (channelWorkList != null) {

                            if (launchIntent.getStringExtra("woOrdDetailDTO.woNo") != null && !launchIntent.getStringExtra("woOrdDetailDTO.woNo").equals("")) {
                                channelWorkList.setWoNoInt(Integer.parseInt(launchIntent.getStringExtra("woOrdDetailDTO.woNo")));
                                if (launchIntent.getBooleanExtra("QRCode", false)) {
                                    QRcodeVO qrCodeVO = (QRcodeVO) launchIntent.getSerializableExtra("QRCodeVO");
                                    channelWorkList.setEquipNoParam(qrCodeVO.getEquipNo());
                                    channelWorkList.setEquipDescParam(qrCodeVO.getEquipDesc());
                                }
                            }
                            if (launchIntent.getBooleanExtra("Dashboard", false)) {
                                channelWorkList.setDashboard(true);
                            }
                            channelWorkList.openWorkDetailList(
                                    launchIntent.getStringExtra("woOrdFilterDTO.woNo"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.equipNo"),
                                    launchIntent.getStringExtra("filterDTO.searchText"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.workDateFrom"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.workDateTo"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.woStatus"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.isNoDesg"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.mngUserId"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.mngUserName"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.mngDeptNo"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.isPrePmDesg"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.prePmWoNo")
                            );
                        }
                    } else {
                        if (workList != null) {

                            if (launchIntent.getStringExtra("woOrdDetailDTO.woNo") != null && !launchIntent.getStringExtra("woOrdDetailDTO.woNo").equals("")) {
                                workList.setWoNoInt(Integer.parseInt(launchIntent.getStringExtra("woOrdDetailDTO.woNo")));
                                if (launchIntent.getBooleanExtra("QRCode", false)) {
                                    QRcodeVO qrCodeVO = (QRcodeVO) launchIntent.getSerializableExtra("QRCodeVO");
                                    workList.setEquipNoParam(qrCodeVO.getEquipNo());
                                    workList.setEquipDescParam(qrCodeVO.getEquipDesc());
                                }
                            }
                            if (launchIntent.getBooleanExtra("Dashboard", false)) {
                                workList.setDashboard(true);
                            }
                            launchIntent.getStringExtra("woOrdFilterDTO.woNo");
                            workList.applyFilters(
                                    launchIntent.getStringExtra("woOrdFilterDTO.equipNo"),
                                    launchIntent.getStringExtra("filterDTO.searchText"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.workDateFrom"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.workDateTo"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.woStatus"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.isNoDesg"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.mngUserId"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.mngUserName"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.mngDeptNo"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.isPrePmDesg"),
                                    launchIntent.getStringExtra("woOrdFilterDTO.prePmWoNo")
                            );
                        }

                    }
                } else if (type == 4) {
                    if (equipList != null) {

                        // The equipment page is rebuilt with the search text only; no other filter
                        // extras apply to it.
                        if (launchIntent.getStringExtra("eqMstrDetailDTO.equipNo") != null && !launchIntent.getStringExtra("eqMstrDetailDTO.equipNo").equals("")) {
                            equipList.setEquipNo(Integer.parseInt(launchIntent.getStringExtra("eqMstrDetailDTO.equipNo")));
                        }
                        equipList.buildLayout(
                                launchIntent.getStringExtra("filterDTO.searchText")
                        );
                    }
                } else if (type == 5) {
                    if (materialsList != null) {

                        if (launchIntent.getStringExtra("ptMstrDetailDTO.partNo") != null && !launchIntent.getStringExtra("ptMstrDetailDTO.partNo").equals("")) {
                            materialsList.setPartNo(Integer.parseInt(launchIntent.getStringExtra("ptMstrDetailDTO.partNo")));
                        }
                        materialsList.initViews(
                                launchIntent.getStringExtra("filterDTO.searchText")
                        );
                    }
                } else if (type == 6) {
                    if (approvalList != null) {

                        if (launchIntent.getStringExtra("woAppListDTO.appDocNo") != null && !launchIntent.getStringExtra("woAppListDTO.appDocNo").equals("")) {
                            approvalList.setAppDocNo(Integer.parseInt(launchIntent.getStringExtra("woAppListDTO.appDocNo")));
                        }

                        // When both document numbers are present, the apoProDTO one wins, because
                        // it is applied last.
                        if (launchIntent.getStringExtra("apoProDTO.appDocNo") != null && !launchIntent.getStringExtra("apoProDTO.appDocNo").equals("")) {
                            approvalList.setAppDocNo(Integer.parseInt(launchIntent.getStringExtra("apoProDTO.appDocNo")));
                        }

                        approvalList.setupFilter(
                                launchIntent.getStringExtra("apoProDTO.appStatus"),
                                launchIntent.getStringExtra("filterDTO.searchText")
                        );
                    }
                }

                // Position 0 is already showing, so no page change is left to skip. The history
                // counter is bumped here in place of the increment that onPageSelected would have
                // done.
                if (Function.getRealType(type) == 0) {
                    Config.historyINdex++;
                    // No page change follows for the first page, so none is to be skipped.
                    skipNextSelection = false;
                } else if (Function.getRealType(type) > 0) {
                    menuHelper.setIndexMenu(Function.getRealType(type));
                    // A PageSelector built from type is posted to the pager's queue, so it runs
                    // after the current layout pass.
                    viewPager.post(new PageSelector(this, type));
                }

            } else {
                // Normal launch: when the target is position 0, the first non-null page in this
                // fixed order is loaded directly. Every test repeats the position-0 check, so for
                // other targets nothing loads here and loading is left to onPageSelected.
                if (Config.internetState == 1) {

                    if (equipList != null && Function.getRealType(type) == 0) {
                        equipList.buildLayout(null);
                    } else if (requestList != null && Function.getRealType(type) == 0) {
                        requestList.initViews(null);
                    } else if (acceptList != null && Function.getRealType(type) == 0) {
                        acceptList.refresh();
                    } else if (checkList != null && Function.getRealType(type) == 0) {
                        checkList.refresh();
                    } else if (workList != null && Function.getRealType(type) == 0) {
                        workList.refresh();
                    } else if (materialsList != null && Function.getRealType(type) == 0) {
                        materialsList.initViews(null);
                    } else if (patrolList != null && Function.getRealType(type) == 0) {
                        patrolList.refresh();
                    } else if (approvalList != null && Function.getRealType(type) == 0) {
                        approvalList.refresh();
                    } else if (energyList != null && Function.getRealType(type) == 0) {
                        energyList.refresh();
                    }
                } else {
                    // Offline, only the check page is loaded at position 0.
                    if (checkList != null && Function.getRealType(type) == 0) {
                        checkList.refresh();
                    }
                }

                menuHelper.setIndexMenu(Function.getRealType(type));
                // setCurrentItem is posted so it runs after the pages added during this layout
                // pass exist.
                viewPager.post(new Runnable() {

                    @Override
                    public void run() {
                        viewPager.setCurrentItem(Function.getRealType(type));
                    }
                });
            }

            menuHelper.updateHeader();

            // Cleared last, so an exception above leaves the setup to run again on the next focus
            // change.
            firstFocus = false;
        }
    }

    // Value of the _data column for the given URI, or null
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // Display name of the content at the given URI
    public final String getDisplayName(Uri returnUri) {
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(returnUri, projection, null, null, null);
        int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
        cursor.moveToFirst();
        String retval = cursor.getString(column);
        cursor.close();
        return retval;
    }

    // File path of the content at the given URI
    public final String getDataPath(Uri returnUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(returnUri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Drops MenuVO entries with index 96, 97, 98 and 99, plus index 100 in developer mode, before
     * the pager reads the list. onCreate, onPause and onResume all call it.
     */
    public final void removeHiddenMenuItems() {
        if (Config.is_developer) {
            for (int i = 0; i < Config.User.menu.size(); i++) {
                if (Config.User.menu.get(i).getIndex() == 100) {
                    Config.User.menu.remove(i);
                }
            }
        }

        for (int i = 0; i < Config.User.menu.size(); i++) {
            if (Config.User.menu.get(i).getIndex() == 96) {
                Config.User.menu.remove(i);
            }
        }
        for (int i = 0; i < Config.User.menu.size(); i++) {
            if (Config.User.menu.get(i).getIndex() == 97) {
                Config.User.menu.remove(i);
            } else if (Config.User.menu.get(i).getIndex() == 98) {
                Config.User.menu.remove(i);
            } else if (Config.User.menu.get(i).getIndex() == 99) {
                Config.User.menu.remove(i);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        removeHiddenMenuItems();

    }

    // Handle the rotating of image
    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return rotatedBitmap;
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1, then closes both streams in finally.
     * Errors are only logged, so the caller cannot tell a failed or partial copy from a complete
     * one.
     */
    public final void copyStreamToFile(InputStream inputStream, File outputFile) {
        OutputStream outputStream = null;
        try {
            // write the inputStream to a FileOutputStream
            outputStream =
                    new FileOutputStream(outputFile);
            int read = 0;
            byte[] bytes = new byte[1024];
            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }
        } catch (FileNotFoundException e) {
            AppLog.e("=====LogEx=====", e.getMessage());
        } catch (IOException e) {
            AppLog.e("=====LogEx=====", e.getMessage());
        } catch (Exception e) {
            AppLog.e("=====LogEx=====", e.getMessage());
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                AppLog.e("=====LogEx=====", e.getMessage());
            }
        }

    }

    /**
     * Turns a picked URI into a local path. For a document URI, a "raw:" id is the path itself.
     * Otherwise, on API 26 and up the content is copied to a temp file in the cache directory;
     * below 26 the download providers are queried with a numeric id taken from the URI. Other
     * content URIs use the "_data" column, and file URIs their path; every case falls back to
     * uri.getPath().
     */
    public final String resolvePath(Uri uri) {
        if (DocumentsContract.isDocumentUri(this, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            if (!TextUtils.isEmpty(docId)) {
                if (docId.startsWith("raw:")) {
                    // For example, the id "raw:/storage/emulated/0/Download/a.pdf" gives
                    // "/storage/emulated/0/Download/a.pdf".
                    final String realPath = docId.replaceFirst("raw:", "");
                    return realPath;
                }

                long id = 0L;

                try {
                    String[] parts = uri.getPath().split("/");
                    if (parts.length >= 3) {
                        // The third path segment supplies the id, after its last colon when there
                        // is one. For example, the path "/document/msf:1234" splits into "",
                        // "document" and "msf:1234", which gives 1234. On bad text or a short path
                        // the id stays 0.
                        id = Long.parseLong(parts[2].split(":").length > 1 ? parts[2].split(":")[parts[2].split(":").length - 1] : parts[2]);
                    }
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                }

                long longId = Long.valueOf(id);

                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        InputStream inputStream = ContentActivity.this.getContentResolver().openInputStream(uri);
                        // createTempFile with a null suffix names the copy "pick…" with a ".tmp"
                        // suffix. Each call makes a new file in the cache directory.
                        File file = File.createTempFile("pick", null, getCacheDir());
                        copyStreamToFile(inputStream, file);
                        AppLog.d("file.getAbsolutePath()", "" + file.getAbsolutePath());
                        return file.getAbsolutePath();
                    } catch (IOException fe) {
                        AppLog.e("=====LogEx=====", fe.getMessage());
                    }
                } else {
                    String[] contentUriPrefixesToTry = new String[]{
                            "content://downloads/public_downloads",
                            "content://downloads/my_downloads",
                            "content://downloads/all_downloads",
                    };

                    // The download providers are tried in order, and the first "_data" found wins.
                    // A failing provider is logged and the next one is tried.
                    for (String contentUriPrefix : contentUriPrefixesToTry) {
                        try {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), longId);
                            String path = getDataColumn(ContentActivity.this, contentUri, null, null);
                            if (path != null) {
                                return path;
                            }
                        } catch (NullPointerException e) {
                            AppLog.e("=====LogEx=====", e.getMessage());
                        } catch (Exception e) {
                            AppLog.e("=====LogEx=====", e.getMessage());
                        }
                    }

                }

                return uri.getPath();
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(ContentActivity.this, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return uri.getPath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String path;
            String name;

            if (requestCode == 1) {

                ArrayList<Uri> fileUri = new ArrayList<>();

                // A single pick comes back in getData, and a multiple pick in ClipData.
                if (data.getClipData() == null) {
                    Uri returnUri = data.getData();
                    name = this.getDisplayName(returnUri);

                    path = resolvePath(returnUri);

                    returnUri.getPath();
                    fileUri.add(returnUri);
                    // The FileListView is child 1 of contextLayout's grandparent.
                    FileListView fileDownloadView = (FileListView) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1);
                    fileDownloadView.addItem(name, path);
                    AppLog.d("name : ", "" + name);
                    AppLog.d("path : ", "" + path);

                } else {
                    ClipData clipData = data.getClipData();
                    // More than five items rejects the whole selection with a toast; for example,
                    // picking six images adds none.
                    if (clipData.getItemCount() > 5) {
                        Function.setToast(ContentActivity.this, getString(R.string.image_max5));
                    } else {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri returnUri = item.getUri();
                            String namee = this.getDisplayName(returnUri);

                            String pathh = resolvePath(returnUri);
                            returnUri.getPath();
                            try {
                                fileUri.add(returnUri);
                                FileListView fileDownloadView = (FileListView) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1);
                                fileDownloadView.addItem(namee, pathh);

                                AppLog.d("names : ", "" + namee);
                                AppLog.d("paths : ", "" + pathh);
                            } catch (Exception ex) {
                                AppLog.d("Error : ", "Error");

                            }
                        }
                    }
                }
            } else if (requestCode == 2) {
                // CameraActivity returns the saved image's name and path as extras.
                AppLog.d("name", data.getStringExtra("name"));
                AppLog.d("path", data.getStringExtra("path"));
                path = data.getStringExtra("path");
                name = data.getStringExtra("name");
                try {
                    // The bitmap is decoded only to log the EXIF orientation. The file is added
                    // after the try, so it is listed even when decoding fails.
                    if (MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(path))) != null) {
                        AppLog.d("orientation", "" + new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
                    }
                } catch (FileNotFoundException e) {
                    AppLog.e("=====LogEx=====", e.getMessage());
                } catch (IOException e) {
                    AppLog.e("=====LogEx=====", e.getMessage());
                } catch (Exception e) {
                    AppLog.e("=====LogEx=====", e.getMessage());
                }

                ((FileListView) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1)).addItem(name, path);
            } else if (requestCode == 8) {
                // capturedFile was created before the capture started; the camera app wrote into
                // it through the FileProvider URI.
                path = capturedFile.getPath();
                name = capturedFile.getName();
                try {
                    if (MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(path))) != null) {
                        AppLog.d("orientation", "" + new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
                    } else {
                        AppLog.d("bitmap null", "" + path);
                    }
                } catch (FileNotFoundException e) {
                    AppLog.e("=====LogEx=====", e.getMessage());
                } catch (IOException e) {
                    AppLog.e("=====LogEx=====", e.getMessage());
                } catch (Exception e) {
                    AppLog.e("=====LogEx=====", e.getMessage());
                }

                ((FileListView) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1)).addItem(name, path);
            } else if (requestCode == 3 || requestCode == 4 || requestCode == 9) {
                // The thumbnail is child 1 of the LinearLayout at child 1 of contextLayout's
                // grandparent. Its height is scaled to keep the image's aspect ratio: a 600 px
                // wide view showing a 1200x800 bitmap gets 400 px.
                if (requestCode == 3) {
                    Uri uri = data.getData();
                    path = getDataPath(uri);
                    name = getDisplayName(uri);
                    try {
                        final InputStream imageStream = ContentActivity.this.getContentResolver().openInputStream(data.getData());
                        imageStream.available();

                        Bitmap bitmap = Function.createBitmap(imageStream);

                        BitmapDrawable dr = new BitmapDrawable(ContentActivity.this.getResources(), bitmap);
                        ImageView thumbnail = (ImageView) ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1)).getChildAt(1);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
                        layoutParams.height = thumbnail.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                        thumbnail.setLayoutParams(layoutParams);
                        thumbnail.setBackground(dr);
                        imageStream.close();

                    } catch (FileNotFoundException e) {
                        AppLog.e("=====LogEx=====", e.getMessage());
                    } catch (IOException e) {
                        AppLog.e("=====LogEx=====", e.getMessage());
                    }
                } else if (requestCode == 4) {
                    AppLog.d("name", data.getStringExtra("name"));
                    AppLog.d("path", data.getStringExtra("path"));
                    path = data.getStringExtra("path");
                    name = data.getStringExtra("name");
                } else {
                    // Camera output is rotated to match its EXIF orientation before it is shown.
                    // Other orientation values, such as the flips, are left unchanged.
                    path = capturedFile.getPath();
                    name = capturedFile.getName();
                    try {
                        InputStream imageStream = new FileInputStream(capturedFile);
                        imageStream.available();
                        Bitmap bitmap = Function.createBitmap(imageStream);

                        if (bitmap != null) {
                            ExifInterface ei = new ExifInterface(path);
                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            switch (orientation) {

                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    bitmap = rotateBitmap(bitmap, 90);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    bitmap = rotateBitmap(bitmap, 180);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    bitmap = rotateBitmap(bitmap, 270);
                                    break;
                            }
                        }
                        if (bitmap != null) {
                            BitmapDrawable dr = new BitmapDrawable(ContentActivity.this.getResources(), bitmap);
                            ImageView thumbnail = (ImageView) ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1)).getChildAt(1);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
                            layoutParams.height = thumbnail.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                            thumbnail.setLayoutParams(layoutParams);
                            thumbnail.setBackground(dr);
                        }
                        imageStream.close();

                    } catch (FileNotFoundException e) {
                        AppLog.e("=====LogEx=====", e.getMessage());
                    } catch (IOException e) {
                        AppLog.e("=====LogEx=====", e.getMessage());
                    } catch (Exception e) {
                        AppLog.e("=====LogEx=====", e.getMessage());
                    }
                }

                ((CustomTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1)).getChildAt(0)).getChildAt(0)).setText(name);
                ((CustomTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1)).getChildAt(0)).getChildAt(0)).setTag(path);
                ((LinearLayout) ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1)).getChildAt(0)).setVisibility(View.VISIBLE);
                // INVISIBLE hides the picker area but keeps its space in the layout. The label
                // above holds the name as text and the path as its tag, for later reading.
                contextLayout.setVisibility(View.INVISIBLE);
            } else if (requestCode == 5 || requestCode == 6 || requestCode == 7) {
                // The image is checked for size, decoded, rotated by EXIF and shown in
                // contextLayout's child 2. Then the label gets the name and path, and the input at
                // child 1 of child 0 is made editable and restyled.
                if (requestCode == 5) {
                    Uri uri = data.getData();
                    path = getDataPath(uri);
                    name = getDisplayName(uri);
                    try {
                        final InputStream imageStream = ContentActivity.this.getContentResolver().openInputStream(data.getData());
                        imageStream.available();
                        ImageView thumbnail = (ImageView) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(2);
                        // images of 50 MB and more are refused
                        if (imageStream.available() / 1024 / 1024 >= 50) {
                            Function.setToast(ContentActivity.this, Config.common_cmsg015);
                            return;
                        }

                        Bitmap bitmap = Function.createBitmap(imageStream);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        // The orientation is read from the path returned by getDataPath for this
                        // URI.
                        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        switch (orientation) {

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                bitmap = rotateBitmap(bitmap, 90);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                bitmap = rotateBitmap(bitmap, 180);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                bitmap = rotateBitmap(bitmap, 270);
                                break;
                        }

                        BitmapDrawable dr = new BitmapDrawable(ContentActivity.this.getResources(), bitmap);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
                        layoutParams.height = thumbnail.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                        thumbnail.setLayoutParams(layoutParams);
                        thumbnail.setBackground(dr);
                        imageStream.close();

                    } catch (FileNotFoundException e) {
                        AppLog.e("=====LogEx=====", e.getMessage());
                    } catch (IOException e) {
                        AppLog.e("=====LogEx=====", e.getMessage());
                    }
                } else if (requestCode == 6) {
                    AppLog.d("name", data.getStringExtra("name"));
                    AppLog.d("path", data.getStringExtra("path"));
                    path = data.getStringExtra("path");
                    name = data.getStringExtra("name");
                } else {
                    // Request 7 handles camera output the same way as request 9, but shows the
                    // image in contextLayout's child 2.
                    path = capturedFile.getPath();
                    name = capturedFile.getName();
                    try {
                        InputStream imageStream = new FileInputStream(capturedFile);
                        imageStream.available();
                        Bitmap bitmap = Function.createBitmap(imageStream);

                        if (bitmap != null) {
                            ExifInterface ei = new ExifInterface(path);
                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            switch (orientation) {

                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    bitmap = rotateBitmap(bitmap, 90);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    bitmap = rotateBitmap(bitmap, 180);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    bitmap = rotateBitmap(bitmap, 270);
                                    break;
                            }
                        }
                        if (bitmap != null) {
                            BitmapDrawable dr = new BitmapDrawable(ContentActivity.this.getResources(), bitmap);
                            ImageView thumbnail = (ImageView) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(2);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
                            layoutParams.height = thumbnail.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                            thumbnail.setLayoutParams(layoutParams);
                            thumbnail.setBackground(dr);
                        }
                        imageStream.close();

                    } catch (FileNotFoundException e) {
                        AppLog.e("=====LogEx=====", e.getMessage());
                    } catch (IOException e) {
                        AppLog.e("=====LogEx=====", e.getMessage());
                    } catch (Exception e) {
                        AppLog.e("=====LogEx=====", e.getMessage());
                    }
                }

                ((CustomTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1)).getChildAt(0)).setText(name);
                ((CustomTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1)).getChildAt(0)).setTag(path);
                ((CustomEditText) ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(0)).getChildAt(1)).setFocusableInTouchMode(true);
                ((CustomEditText) ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(0)).getChildAt(1)).setTextColor(Color.parseColor("#FF333333"));
                ((CustomEditText) ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(0)).getChildAt(1)).setBackgroundResource(R.drawable.input_border);
                ((LinearLayout) ((LinearLayout) ((LinearLayout) contextLayout.getParent()).getParent()).getChildAt(1)).setVisibility(View.VISIBLE);
                // The picker area is hidden and the filled layout at child 1 of the grandparent is
                // shown.
                contextLayout.setVisibility(View.INVISIBLE);
            }
        }

        // The scanner's result: null means another request code, and null contents means the scan
        // was cancelled or produced nothing.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                AppLog.d("스캔완료 : ", "" + scanResult.getContents());
                boolean success = true;

                try {
                    // This dialog stays open until handler case 900006 closes it, or until one of
                    // the checks or catches below does.
                    Function.showDialog(ContentActivity.this, Config.app_msg038);

                    // Parsing 코드
                    String barCode = scanResult.getContents();
                    String companyNoName = "";
                    String companyNoValue = "";
                    String equipNoName = "";
                    String equipNoValue = "";
                    if (scanResult.getFormatName().equals("QR_CODE")) {
                        // 회사번호, 설비번호 추출
                        companyNoName = barCode.split("\\?")[1].split("&")[0].split("=")[0];
                        companyNoValue = barCode.split("\\?")[1].split("&")[0].split("=")[1];
                        equipNoName = barCode.split("\\?")[1].split("&")[1].split("=")[0];
                        equipNoValue = barCode.split("\\?")[1].split("&")[1].split("=")[1];

                        // 회사번호, 설비번호 name 검사
                        if (!companyNoName.equals("companyNo") || !equipNoName.equals("equipNo")) {
                            Function.closeDialog();
                            Function.setToast(ContentActivity.this, Config.app_msg039);
                            return;
                        }
                    }

                    AppLog.d("companyNoName", "" + companyNoName);
                    AppLog.d("companyNoValue", "" + companyNoValue);
                    AppLog.d("equipNoName", "" + equipNoName);
                    AppLog.d("equipNoValue", "" + equipNoValue);

                    // 사용자 회사 번호와 QR 회사 번호 비교
                    if (!companyNoValue.equals(Config.User.companyNo)) {
                        Function.closeDialog();
                        Function.setToast(ContentActivity.this, Config.app_msg030);
                        return;
                    }

                    // Request fields: strutsAction "2000", the stored authKey, and the scanned
                    // equipment number as the search key.
                    HashMap requestData = new HashMap();
                    requestData.put("strutsAction", "2000");
                    requestData.put("authKey", Function.getStringData(ContentActivity.this, "JUMP_LOG", "authKey"));
                    requestData.put("filterDTO.searchKeyNo", equipNoValue);

                    // The thread reports back with message code 900006, which the handler passes
                    // to the pending QR callback.
                    final EquipThread serverTask = new EquipThread(ContentActivity.this, PageURL.MQRCODE, 900006, requestData, handler);
                    serverTask.start();

                } catch (RuntimeException e) {
                    success = false;

                    AppLog.e("=====LogEx=====", e.getMessage());
                } catch (Exception e) {
                    success = false;

                    AppLog.e("=====LogEx=====", e.getMessage());
                } finally {
                    // Early returns inside the try leave success true, so their own toast is not
                    // shown a second time here.
                    if (!success) {
                        Function.closeDialog();
                        Function.setToast(ContentActivity.this, Config.app_msg037);
                    }
                }

                // A handled scan returns without calling the superclass.
                return;
            }
            // Cancelled or empty scans end with the same toast as a failed lookup.
            Function.setToast(ContentActivity.this, Config.app_msg037);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        Intent intent;
        boolean showDialog = true;
        if (item.getGroupId() == 100 || item.getGroupId() == 400) {
            intent = null;
            if (item.getItemId() == 0) {
                intent = new Intent();
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_PICK);
                intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
            } else if (item.getItemId() == 1) {
                if (Function.isIntentAvailable(ContentActivity.this, MediaStore.ACTION_IMAGE_CAPTURE)) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The output file is created before the capture starts, and it is shared
                    // through the FileProvider authority, which is the package name plus
                    // ".provider".
                    capturedFile = Function.makeCapturedFile(this);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                            ContentActivity.this, getApplicationContext().getPackageName() + ".provider", capturedFile));
                } else {
                    Function.setToast(ContentActivity.this, Config.app_msg048);
                    showDialog = false;
                }
            } else if (item.getItemId() == 2) {
                intent = new Intent();
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                Uri fileDir = Uri.parse(Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator);

                intent.setDataAndType(fileDir, "*/*");
            } else if (item.getItemId() == 3) {
                if (Function.isIntentAvailable(ContentActivity.this, MediaStore.ACTION_IMAGE_CAPTURE)) {
                    // For item 3 this intent only serves as the availability check; the launch
                    // below starts CameraActivity instead.
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                } else {
                    Function.setToast(ContentActivity.this, Config.app_msg048);
                    showDialog = false;
                }
            }
            // Request codes for this group: item 3 gives 2, item 2 gives 1 through a chooser, item
            // 0 gives 1, and item 1 gives 8. Nothing starts when the camera check failed.
            if (showDialog) {
                if (item.getItemId() == 3) {
                    Intent intentCamera = new Intent(ContentActivity.this, CameraActivity.class);
                    startActivityForResult(intentCamera, 2);
                } else if (item.getItemId() == 2) {
                    startActivityForResult(Intent.createChooser(intent, "Open folder"), 1);
                } else if (item.getItemId() != 1) {
                    startActivityForResult(intent, 1);
                } else {
                    startActivityForResult(intent, 8);
                }
            }
        } else if (item.getGroupId() == 200) {
            intent = null;
            if (item.getItemId() == 0) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
            } else if (item.getItemId() == 1) {
                if (Function.isIntentAvailable(ContentActivity.this, MediaStore.ACTION_IMAGE_CAPTURE)) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    capturedFile = Function.makeCapturedFile(this);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                            ContentActivity.this, getApplicationContext().getPackageName() + ".provider", capturedFile));
                } else {
                    Function.setToast(ContentActivity.this, Config.app_msg048);
                    showDialog = false;

                }
            } else if (item.getItemId() == 3) {

                if (Function.isIntentAvailable(ContentActivity.this, MediaStore.ACTION_IMAGE_CAPTURE)) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                } else {
                    Function.setToast(ContentActivity.this, Config.app_msg048);
                    showDialog = false;

                }
            }
            // Request codes for group 200: item 3 gives 4, item 1 gives 9, and item 0 gives 3.
            if (showDialog) {
                if (item.getItemId() == 3) {
                    Intent intentCamera = new Intent(ContentActivity.this, CameraActivity.class);
                    startActivityForResult(intentCamera, 4);

                } else if (item.getItemId() != 1) {
                    startActivityForResult(intent, 3);
                } else {
                    startActivityForResult(intent, 9);
                }
            }
        } else if (item.getGroupId() == 300) {
            intent = null;
            if (item.getItemId() == 0) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
            } else if (item.getItemId() == 1) {
                if (Function.isIntentAvailable(ContentActivity.this, MediaStore.ACTION_IMAGE_CAPTURE)) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    capturedFile = Function.makeCapturedFile(this);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                            ContentActivity.this, getApplicationContext().getPackageName() + ".provider", capturedFile));
                } else {
                    Function.setToast(ContentActivity.this, Config.app_msg048);
                    showDialog = false;

                }
            } else if (item.getItemId() == 3) {

                if (Function.isIntentAvailable(ContentActivity.this, MediaStore.ACTION_IMAGE_CAPTURE)) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                } else {
                    Function.setToast(ContentActivity.this, Config.app_msg048);
                    showDialog = false;

                }
            }
            // Request codes for group 300: item 3 gives 6, item 1 gives 7, and item 0 gives 5.
            if (showDialog) {
                if (item.getItemId() == 3) {
                    Intent intentCamera = new Intent(ContentActivity.this, CameraActivity.class);
                    startActivityForResult(intentCamera, 6);
                } else if (item.getItemId() != 1) {
                    startActivityForResult(intent, 5);
                } else {
                    startActivityForResult(intent, 7);
                }
            }
        } else if (item.getGroupId() == 1) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                if (checkList != null && checkList.getChildAt(1) != null) {
                    codeView = (InspectionDetailView) checkList.getChildAt(1);
                } else if (patrolList != null && patrolList.getChildAt(2) != null) {
                    codeView = (CheckResultView) patrolList.getChildAt(2);
                } else {
                    return super.onContextItemSelected(item);
                }
                codeView.selectCode(Config.check_status.get(item.getItemId()), contextTextView);
            } else {
                if (checkList != null && checkList.getChildAt(1) != null) {
                    codeView = (InspectionDetailView) checkList.getChildAt(1);
                } else if (patrolList != null && patrolList.getChildAt(2) != null) {
                    codeView = (CheckResultView) patrolList.getChildAt(2);
                } else {
                    return super.onContextItemSelected(item);
                }
                codeView.selectCode(null, contextTextView);
            }

        } else if (item.getGroupId() == 2) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (WoRequestDetailView) requestList.getChildAt(2);
                codeView.selectCode(Config.symptoms.get(item.getItemId()), contextTextView);
            } else {
                codeView = (WoRequestDetailView) requestList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 3) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                // The code view is found four parents above the text view that opened the menu, so
                // this works only while that nesting stays the same.
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.wo_type.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 4) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.priority.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 5) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.vendor.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 6) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.symptoms.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 7) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.cause.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 8) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.repair.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 9) {
            // Groups 9, 10, 11 and 25 write into the equipment detail at child 2 of the equipment
            // page.
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (EquipDetailView) equipList.getChildAt(2);
                codeView.selectCode(Config.equip_status.get(item.getItemId()), contextTextView);
            } else {
                codeView = (EquipDetailView) equipList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 10) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (EquipDetailView) equipList.getChildAt(2);
                codeView.selectCode(Config.equip_type.get(item.getItemId()), contextTextView);
            } else {
                codeView = (EquipDetailView) equipList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 11) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (EquipDetailView) equipList.getChildAt(2);
                codeView.selectCode(Config.location.get(item.getItemId()), contextTextView);
            } else {
                codeView = (EquipDetailView) equipList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 12) {
            // Groups 12 and 26 target the part detail at child 2 of the materials page.
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (PartDetailView) materialsList.getChildAt(2);
                codeView.selectCode(Config.part_type.get(item.getItemId()), contextTextView);
            } else {
                codeView = (PartDetailView) materialsList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 13) {
            // Groups 13 and 14 write into the request detail at child 2 of the request page, and
            // group 24 into the work detail at its child 3.
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (WoRequestDetailView) requestList.getChildAt(2);
                codeView.selectCode(Config.req_type.get(item.getItemId()), contextTextView);
            } else {
                codeView = (WoRequestDetailView) requestList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 14) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (WoRequestDetailView) requestList.getChildAt(2);
                codeView.selectCode(Config.dept.get(item.getItemId()), contextTextView);
            } else {
                codeView = (WoRequestDetailView) requestList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 15) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.dept.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 16) {
            // Group 16 targets the check item view at child 2 of the channel check page.
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CheckItemListView) channelCheckList.getChildAt(2);
                codeView.selectCode(Config.check_status.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CheckItemListView) channelCheckList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }

        } else if (item.getGroupId() == 17) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.wo_type.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 18) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.priority.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 19) {
            // Group 19 targets the work detail class from app.check at child 2 of the channel work
            // page.
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (app.check.WorkDetailView) channelWorkList.getChildAt(2);
                codeView.selectCode(Config.dept.get(item.getItemId()), contextTextView);
            } else {
                codeView = (app.check.WorkDetailView) channelWorkList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 20) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.vendor.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 21) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.symptoms.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 22) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.cause.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 23) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(Config.repair.get(item.getItemId()), contextTextView);
            } else {
                codeView = (CodeTextScrollView) contextTextView.getParent().getParent().getParent().getParent();
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 24) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (WorkDetailView) requestList.getChildAt(3);
                codeView.selectCode(Config.dept.get(item.getItemId()), contextTextView);
            } else {
                codeView = (WorkDetailView) requestList.getChildAt(3);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 25) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (EquipDetailView) equipList.getChildAt(2);
                codeView.selectCode(Config.custom_field_select_box.get(item.getItemId()), contextTextView);
            } else {
                codeView = (EquipDetailView) equipList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 26) {
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (PartDetailView) materialsList.getChildAt(2);
                codeView.selectCode(Config.custom_field_select_box.get(item.getItemId()), contextTextView);
            } else {
                codeView = (PartDetailView) materialsList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        } else if (item.getGroupId() == 27) {
            // Group 27 targets the work detail at child 2 of the work page. The tag-to-list pairs
            // here must match the switch in onCreateContextMenu, because both use the same item
            // index.
            CodeTextScrollView codeView;
            if (item.getItemId() != -1) {
                codeView = (WorkDetailView) workList.getChildAt(2);
                codeView.selectCode(Config.custom_field_select_box.get(item.getItemId()), contextTextView);
            } else {
                codeView = (WorkDetailView) workList.getChildAt(2);
                codeView.selectCode(null, contextTextView);
            }
        }

        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if ((Integer) v.getTag() == 100 || (Integer) v.getTag() == 200 || (Integer) v.getTag() == 300 || (Integer) v.getTag() == 400) {
            if ((Integer) v.getTag() == 100 || (Integer) v.getTag() == 400) {
                contextLayout = (LinearLayout) v;
                menu.setHeaderTitle(Config.app_label37);
                // Items use id 0 with order 0, id 2 with order 2 (only for tags 100 and 400), and
                // id 1 with order 3. Id 3 with order 4 is added for every attachment tag below.
                menu.add((Integer) v.getTag(), 0, 0, Config.app_label013);
                menu.add((Integer) v.getTag(), 2, 2, Config.common_file);
                menu.add((Integer) v.getTag(), 1, 3, Config.app_label38);
            } else if ((Integer) v.getTag() == 200) {
                contextLayout = (LinearLayout) v;
                menu.setHeaderTitle(Config.app_label37);
                menu.add((Integer) v.getTag(), 0, 0, Config.app_label013);
                menu.add((Integer) v.getTag(), 1, 3, Config.app_label38);
            } else {
                contextLayout = (LinearLayout) v;
                menu.setHeaderTitle(Config.app_label37);
                menu.add((Integer) v.getTag(), 0, 0, Config.app_label013);
                menu.add((Integer) v.getTag(), 1, 3, Config.app_label38);
            }
            menu.add((Integer) v.getTag(), 3, 4, Config.button_attachimage);
        } else {
            List<CodeVO> temp = null;
            // Tag-to-list mapping. Pairs such as 2, 6 and 21, or 14, 15, 19 and 24, share a list
            // but write into different views.
            switch ((Integer) v.getTag()) {
                case 1:
                case 16:
                    temp = Config.check_status;
                    break;
                case 2:
                case 6:
                case 21:
                    temp = Config.symptoms;
                    break;
                case 3:
                case 17:
                    temp = Config.wo_type;
                    break;
                case 4:
                case 18:
                    temp = Config.priority;
                    break;
                case 5:
                case 20:
                    temp = Config.vendor;
                    break;
                case 7:
                case 22:
                    temp = Config.cause;
                    break;
                case 8:
                case 23:
                    temp = Config.repair;
                    break;
                case 9:
                    temp = Config.equip_status;
                    break;
                case 10:
                    temp = Config.equip_type;
                    break;
                case 11:
                    temp = Config.location;
                    break;
                case 12:
                    temp = Config.part_type;
                    break;
                case 13:
                    temp = Config.req_type;
                    break;
                case 14:
                case 15:
                case 19:
                case 24:
                    temp = Config.dept;
                    break;
                case 25:
                case 26:
                case 27:
                    temp = Config.custom_field_select_box;
                    break;
            }

            RelativeLayout rl = (RelativeLayout) v;

            // The view must be a RelativeLayout whose first child is the CustomTextView that
            // receives the chosen code.
            contextTextView = (CustomTextView) rl.getChildAt(0);
            if (v.getTag() != null) {
                // Tags 1, 9 and 16 get no clear entry with id -1, so their value cannot be emptied
                // from this menu.
                if ((Integer) v.getTag() != 1 && (Integer) v.getTag() != 9 && (Integer) v.getTag() != 16)
                    menu.add((Integer) v.getTag(), -1, 0, Config.app_filter01);
                if (temp != null) {
                    for (int i = 0; i < temp.size(); i++) {
                        // The item id equals the list index, and the order is shifted by one so
                        // the entries follow the clear entry at order 0. For example, a list of
                        // three gets ids 0 to 2 with orders 1 to 3.
                        menu.add((Integer) v.getTag(), i, (i + 1), temp.get(i).getText());
                    }
                }
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activeInstance == this) {
            activeInstance = null;
            firstFocus = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        removeHiddenMenuItems();
        activeInstance = ContentActivity.this;
    }

    // One page per Config.User.menu entry: its list layout, kept in the list field of its MenuVO index.
    public class ContentPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        /**
         * The inflater comes from the activity context passed in by onCreate.
         */
        public ContentPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Follows the live menu list, so removing entries while the pager is set changes the
            // page count.
            return Config.User.menu.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MenuVO menu = Config.User.menu.get(position);
            View page = inflater.inflate(menu.getLayout(), container, false);
            boolean fromChannel = launchIntent.getBooleanExtra("fromChannel", false);
            switch (menu.getIndex()) {
                case 0:
                    if (fromChannel) {
                        channelCheckList = (ChannelCheckList) page;
                    } else {
                        checkList = (CheckList) page;
                    }
                    break;
                case 1:
                    requestList = (RequestList) page;
                    break;
                case 2:
                    acceptList = (AcceptList) page;
                    break;
                case 3:
                    if (fromChannel) {
                        channelWorkList = (ChannelWorkList) page;
                    } else {
                        workList = (WorkList) page;
                    }
                    break;
                case 4:
                    equipList = (EquipList) page;
                    break;
                case 5:
                    materialsList = (MaterialsList) page;
                    break;
                case 6:
                    approvalList = (ApprovalList) page;
                    break;
                case 7:
                    energyList = (EnergyList) page;
                    break;
                case 8:
                    patrolList = (PatrolList) page;
                    break;
            }
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view; the page field keeps pointing at it.
            container.removeView((View) object);
        }
    }
}
