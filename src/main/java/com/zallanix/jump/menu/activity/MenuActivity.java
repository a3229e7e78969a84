/*
 * Shows the app's main menu as rows of tiles sized from an 800 by 1260 reference layout, and
 * handles QR scan results returned through the ZXing integration. onCreate trims or extends the
 * shared Config.User.menu list depending on Config.internetState. Offline it builds the views at
 * once; online it starts a LogThread whose reply reaches resultHandler as message 300003, which
 * then calls buildTopRow and buildMenuGrid. Both builders add to menuContainer through createTile
 * and createMenuItem, which also record the top tiles and the push-count label that resizeTiles
 * and updateMenuCount later use. resultHandler is the shared callback passed to the background
 * threads, switching on message codes to clear stored login data, build the menu or show scanned
 * equipment.
 */
package com.zallanix.jump.menu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.EquipThread;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.main.thread.LogThread;
import com.zallanix.jump.main.vo.MenuVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.BackButtonHandler;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;
import com.zallanix.jump.util.Function;

import app.ui.QrCodeDialog;
import app.ui.QRCodeDashboardDialog;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.menu.CancelClickListener;
import app.menu.SendLogClickListener;
import app.menu.DialogSizeListener;
import app.menu.MenuItemTouchListener;
import app.menu.MenuTabTouchListener;

import security.RootCheckHelper;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import app.log.AppLog;

import login.CompanyLoginKey;

public class MenuActivity extends Activity {

    /**
     * Points at the live menu screen from onCreate onward; the mode-switch dialogs and message
     * 300001 set it back to null before restarting MainActivity.
     */
    public static Activity activeInstance = null;
    public LinearLayout menuContainer;
    /**
     * Obtained during field initialization with this activity as the context, before onCreate
     * runs; updateMenuCount queries it for the push list.
     */
    public DBManager dbManager = DBManager.getInstance(this);
    /**
     * Holds the last count computed by updateMenuCount, shown in menuCountLabel after the menu
     * name in parentheses.
     */
    public int pendingCount = 0;
    /**
     * Assigned by createMenuItem only for the item whose text equals Config.app_menu01;
     * updateMenuCount writes to it, so that item must exist before a count refresh runs.
     */
    public CustomTextView menuCountLabel;
    /**
     * Read by every size calculation in this class, so it is assigned in onCreate before any
     * builder runs.
     */
    public DisplayMetrics displayMetrics;
    public BackButtonHandler backHandler;
    /**
     * Top-row tiles created in buildTopRow; resizeTiles reads their layout params, so it can run
     * only after they exist.
     */
    public View tileFirst, tileSecond, tileThird;
    /**
     * Gap between the second and third top tiles; it starts hidden together with tileSecond until
     * resizeTiles shows both online.
     */
    public LinearLayout spacer;

    /**
     * Online only, reveals the QR dashboard tile and its gap and narrows all three tiles so they
     * share one row; offline the row keeps two tiles at the width set in buildTopRow. On a 1080 by
     * 2520 screen each tile becomes 1080*219/800 = 295 px wide with a 2520*16/1260 = 32 px bottom
     * margin.
     */
    public void resizeTiles() {
        if (Config.internetState == 1) {
            tileSecond.setVisibility(View.VISIBLE);
            spacer.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) tileSecond.getLayoutParams();
            p2.bottomMargin = displayMetrics.heightPixels * 16 / 1260;
            p2.width = displayMetrics.widthPixels * 219 / 800;
            tileSecond.setLayoutParams(p2);

            LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) tileFirst.getLayoutParams();
            p1.bottomMargin = displayMetrics.heightPixels * 16 / 1260;
            p1.width = displayMetrics.widthPixels * 219 / 800;
            tileFirst.setLayoutParams(p1);

            LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) tileThird.getLayoutParams();
            p3.bottomMargin = displayMetrics.heightPixels * 16 / 1260;
            p3.width = displayMetrics.widthPixels * 219 / 800;
            tileThird.setLayoutParams(p3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null when the request code is not the scanner's, so other
        // results fall through to super at the end.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // Null contents mean the scan produced no text; the else branch then shows
            // Config.app_msg037 without opening a progress dialog.
            if (scanResult.getContents() != null) {
                String serverKey = scanResult.getContents();
                AppLog.debug("스캔완료 : ", "" + serverKey);
                // Cleared by either catch block so the finally block closes the progress dialog
                // and shows the failure toast; on success the dialog stays open until
                // resultHandler handles message 900006.
                boolean isNetworkConnected = true;
                try {
                    Function.showDialog(MenuActivity.this, Config.app_msg038);
                    String companyNoName = "";
                    String companyNoValue = "";
                    String equipNoName = "";
                    String equipNoValue = "";

                    // Only QR codes are split into name and value pairs; for any other format the
                    // four strings keep their initial values and the company check below decides.
                    if (scanResult.getFormatName().equals("QR_CODE")) {
                        // expected form: ...?companyNo=<no>&equipNo=<no>
                        companyNoName = serverKey.split("\\?")[1].split("&")[0].split("=")[0];
                        // Example: for text ending ?companyNo=12&equipNo=34 the query splits on &
                        // into companyNo=12 and equipNo=34, and each splits on = into name and
                        // value. Text lacking ?, & or = throws ArrayIndexOutOfBoundsException,
                        // which the RuntimeException catch turns into the app_msg037 toast.
                        companyNoValue = serverKey.split("\\?")[1].split("&")[0].split("=")[1];
                        equipNoName = serverKey.split("\\?")[1].split("&")[1].split("=")[0];
                        equipNoValue = serverKey.split("\\?")[1].split("&")[1].split("=")[1];

                        // The first two parameters must be named companyNo and equipNo in that
                        // order; otherwise the progress dialog is closed before the early return.
                        if(!companyNoName.equals("companyNo") || !equipNoName.equals("equipNo") ) { // QR 코드 체크
                            Function.closeDialog();
                            Function.setToast(MenuActivity.this, Config.app_msg039);
                            return;
                        }
                    }

                    AppLog.debug("companyNoName", "" + companyNoName);
                    AppLog.debug("companyNoValue", "" + companyNoValue);
                    AppLog.debug("equipNoName", "" + equipNoName);
                    AppLog.debug("equipNoValue", "" + equipNoValue);

                    // A code whose company number differs from the logged-in user's is refused
                    // before any request is sent.
                    if (!companyNoValue.equals(Config.User.companyNo)) { // 회사번호 비교
                        Function.closeDialog();
                        Function.setToast(MenuActivity.this, Config.app_msg030);
                        return;
                    }

                    String url = PageURL.MQRCODE;

                    HashMap<String, String> param = new HashMap<String, String>();
                    // The equipment number from the code becomes the search key; the reply arrives
                    // in resultHandler as message 900006, which closes the progress dialog.
                    param.put("strutsAction", "2000");
                    param.put("authKey", Function.getStringData(MenuActivity.this, "JUMP_LOG", "authKey"));
                    param.put("filterDTO.searchKeyNo", equipNoValue);

                    EquipThread qrcodeThead = new EquipThread(MenuActivity.this, url, 900006, param, resultHandler);
                    qrcodeThead.start();

                } catch (RuntimeException e) {
                    AppLog.error("=====LogEx=====", e.getMessage());
                    isNetworkConnected = false;
                } catch(Exception e) {
                    AppLog.error("=====LogEx=====", e.getMessage());
                    isNetworkConnected = false;
                } finally {
                    if (!isNetworkConnected) {
                        Function.closeDialog();
                        Function.setToast(MenuActivity.this, Config.app_msg037);
                    }
                }
            } else {
                Function.setToast(MenuActivity.this, Config.app_msg037);
            }
        } else {
            // Results of other requests get the default Activity handling.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        // Runs a set of device probes only for login id demo1, compared in lower case, with
        // company 999 when the app name lacks NCP, or company 902 when it contains NCP.
        if ("demo1".equals(Config.User.loginId.toLowerCase())&&(("999".equals(Config.User.companyNo)&&(this.getResources().getString(R.string.app_name).indexOf("NCP")<=-1))||(("902".equals(Config.User.companyNo)&&(this.getResources().getString(R.string.app_name).indexOf("NCP")>-1))))){
            TextView textView=(TextView) this.findViewById(R.id.test1);
            RootCheckHelper.getInstance();
            String packageName = this.getPackageName();
            PackageManager packageManager = this.getPackageManager();
            String appInstaller = packageManager.getInstallerPackageName(packageName);
            RootCheckHelper.getInstance().check(this);

            //루팅 파일 체크
            RootCheckHelper.getInstance();
            String[] paths = { "", Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.getDataDirectory().getAbsolutePath(), Environment.getDownloadCacheDirectory().getAbsolutePath(), Environment.getRootDirectory().getAbsolutePath() };
            // Each prefix in paths is joined to each of these 15 entries, giving 5 × 15 = 75
            // candidate files.
            String[] suPaths = { "/system/bin/su", "/system/xbin/su", "/system/app/SuperUser.apk", "/data/data/com.noshufou.android.su", "/system/sbin/su", "/sbin/su",
                    "/system/etc/init.d/99SuperSUDaemon", "/dev/com.koushikdutta.superuser.daemon/", "/system/xbin/daemonsu", "/system/bin/failsafe/su",
                    "/system/xbin/busybox", "/system/sd/xbin/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su" };

            File f = null;
            // Filled prefix by prefix, so the candidate for prefix i and entry j sits at
            // kFile[i*15 + j].
            File[] kFile = new File[suPaths.length * paths.length];
            int k = 0;
            // file 생성
            for (int i = 0; i < paths.length; i++) {
                for (int j = 0; j < suPaths.length; j++) {
                    kFile[k] = new File(paths[i] + suPaths[j]);
                    k++;
                }
            }
            // Check Accessible Path
            for (k = 0; k < kFile.length; k++) {
                f = kFile[k];
                if (f != null && f.exists() && f.isFile()) {
                    break;
                }
            }

            RootCheckHelper.getInstance();
            // Build.TAGS may be null, hence the null test before looking for test-keys.
            String tags = Build.TAGS;
            if (tags != null && tags.contains("test-keys"))
                ;

            RootCheckHelper.getInstance();
            String[] knownPackages = { "com.thirdparty.superuser", "eu.chainfire.supersu", "com.noshufou.android.su", "com.koushikdutta.superuser", "com.zachspong.temprootremovejb",
                    "com.ramdroid.appquarantine", "com.topjohnwu.magisk" };

            PackageManager pm = this.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Lists launcher activities, sorts them by display name and compares each package name
            // against every entry of knownPackages.
            List list = pm.queryIntentActivities(mainIntent, 0);
            String[] downloadPackages = new String[list.size()];
            Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo info = (ResolveInfo) list.get(i);
                downloadPackages[i] = info.activityInfo.packageName;
                for (int j = 0; j < knownPackages.length; j++) {
                    if (downloadPackages[i].equals(knownPackages[j]))
                        ;
                }
            }
            RootCheckHelper.getInstance();
            android.content.pm.ApplicationInfo applicationInfo = getApplicationContext().getApplicationInfo();
            int flags = applicationInfo.flags;

        }

        // Must be set before buildTopRow, buildMenuGrid or resizeTiles run, since all sizes derive
        // from it.
        displayMetrics = getResources().getDisplayMetrics();

        // The handler receives the back key from onKeyDown.
        backHandler = new BackButtonHandler(this);
        menuContainer = (LinearLayout) findViewById(R.id.menu_area);

        LinearLayout bgl = (LinearLayout) findViewById(R.id.menu_background);

        // The background drawable follows the mode in Config.internetState at creation time.
        int bgres = (Config.internetState == 1) ? R.drawable.menu_background : R.drawable.menu_background_offline;
        bgl.setBackgroundResource(bgres);

        activeInstance = this;

        Config.historyINdex = 0;

        Function.setStringData(MenuActivity.this, "JUMP_SETTING", "check_list_no", "");
        Function.setStringData(MenuActivity.this, "JUMP_SETTING", "work_list_no", "");

        // build menu from Config.User.menu
        if (Config.internetState == 0) {
            // Walks the list backwards so removing an entry never shifts one still to be visited;
            // offline, entries with index 1, 2, 4 or 5 are dropped. Config.User.menu is a shared
            // list, so the removal outlives this screen.
            for(int i=Config.User.menu.size()-1;i>=0;i--){
                if(Config.User.menu.get(i).getIndex()==1){
                    Config.User.menu.remove(i);
                } else if(Config.User.menu.get(i).getIndex()==2){
                    Config.User.menu.remove(i);
                } else if(Config.User.menu.get(i).getIndex()==4){
                    Config.User.menu.remove(i);
                } else if(Config.User.menu.get(i).getIndex()==5){
                    Config.User.menu.remove(i);
                }
            }
            // Offline there is no server call, so the views are built immediately.
            buildTopRow();
            buildMenuGrid();
        } else {
            // Online, a push entry with index 97 is put first; buildMenuGrid keeps the first entry
            // with index 97 and removes later ones its scan reaches, so repeated creation does not
            // simply pile them up.
            Config.User.menu.add(0, new MenuVO(97, Config.app_menu01, "A", 0, R.drawable.menu_push, R.drawable.menu_on_push));

            String url = PageURL.MAPOPROLIST;

            HashMap<String, String> param = new HashMap<String, String>();
            param.put("strutsAction", "4000");
            param.put("authKey", Function.getStringData(MenuActivity.this, "JUMP_LOG", "authKey"));

            // The menu is built only when this request's reply reaches resultHandler as 300003,
            // whatever arg1 says, so the screen stays empty until then.
            LogThread thread = new LogThread(MenuActivity.this, url, 300003, param, resultHandler);
            thread.start();

            // Opens the dashboard dialog at start only when the stored settings setting_check3 and
            // first_dashboard both equal 1.
            if(Function.getIntData(MenuActivity.this, "JUMP_SETTING", "setting_check3") == 1 &&
                    Function.getIntData(MenuActivity.this, "JUMP_SETTING", "first_dashboard") == 1) {
                QRCodeDashboardDialog dashboard = new QRCodeDashboardDialog(MenuActivity.this);
                dashboard.show();
            }
        }


        findViewById(R.id.test_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Builds a two-layer item: a grey outer box whose padding forms a thin border, and an inner
     * box with icon and text that receives touches. On a 1080-wide screen the border is 1080*2/800
     * = 2 px and the icon 1080*50/800 = 67 px wide.
     */
    public final View createMenuItem(int width, int height, int icon, int bgColor, String text, View.OnTouchListener listener) {
        LinearLayout outerWrapper = new LinearLayout(this);

        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(width, height);
        // Width 0 with weight 1 makes LinearLayout share the row's leftover space among such
        // children, as the bottom tab row needs.
        if(width == 0) wrapperParams.weight = 1;
        wrapperParams.bottomMargin = displayMetrics.heightPixels * 16 / 1260;
        ViewUtils.setLayoutColor(outerWrapper, wrapperParams, "#FFBCBCBC");

        int pad = displayMetrics.widthPixels * 2 / 800;
        int vpad = displayMetrics.heightPixels * 2 / 1260;
        outerWrapper.setPadding(pad, vpad, pad, vpad);

        LinearLayout innerWrapper = new LinearLayout(this);
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        innerWrapper.setLayoutParams(innerParams);
        innerWrapper.setBackgroundColor(bgColor);
        innerWrapper.setGravity(Gravity.CENTER_VERTICAL);
        innerWrapper.setClickable(true);
        // The listener sits on the inner box, so the view it receives is that LinearLayout rather
        // than the outer border.
        innerWrapper.setOnTouchListener(listener);

        int lpad = displayMetrics.widthPixels * 40 / 800;
        int rpad = displayMetrics.widthPixels * 30 / 800;
        int tpad = displayMetrics.heightPixels * 24 / 1260;
        int bpad = displayMetrics.heightPixels * 30 / 1260;
        innerWrapper.setPadding(lpad, tpad, rpad, bpad);

        ImageView img = new ImageView(this);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                displayMetrics.widthPixels * 50 / 800,
                displayMetrics.heightPixels * 54 / 1260
        );
        img.setLayoutParams(imgParams);
        img.setBackgroundResource(icon);

        innerWrapper.addView(img);

        CustomTextView txt = new CustomTextView(this);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textParams.leftMargin = displayMetrics.widthPixels * 20 / 800;
        textParams.topMargin = displayMetrics.heightPixels * 2 / 1260;
        txt.setLayoutParams(textParams);
        txt.setText(text);
        txt.setTextColor(Color.parseColor("#ff333333"));

        // PUSH 메뉴일 경우
        if (text.equals(Config.app_menu01)) {
            // Keeping this reference lets updateMenuCount refresh the label later; the call comes
            // after the assignment because updateMenuCount writes to the field.
            menuCountLabel = txt;
            updateMenuCount();
        }

        innerWrapper.addView(txt);

        outerWrapper.addView(innerWrapper);

        return outerWrapper;
    }

    /**
     * Same bordered two-layer construction as createMenuItem but with only a centred label and a
     * fixed #ffe5e5e5 fill, the colour the top-row listeners restore on release.
     */
    public final View createTile(int width, int height, String label, View.OnTouchListener listener) {
        LinearLayout outerLayout = new LinearLayout(this);
        LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(width, height);
        if(width == 0) outerParams.weight = 1;
        outerParams.bottomMargin = displayMetrics.heightPixels * 16 / 1260;
        ViewUtils.setLayoutColor(outerLayout, outerParams, "#FFBCBCBC");

        int pad = displayMetrics.widthPixels * 2 / 800;
        outerLayout.setPadding(pad, pad, pad, pad);

        LinearLayout innerLayout = new LinearLayout(this);
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        innerLayout.setLayoutParams(innerParams);
        innerLayout.setBackgroundColor(Color.parseColor("#ffe5e5e5"));
        innerLayout.setGravity(Gravity.CENTER);
        innerLayout.setClickable(true);
        innerLayout.setOnTouchListener(listener);

        TextView textView = new CustomTextView(this);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);
        textView.setText(label);
        textView.setTextColor(Color.parseColor("#ff333333"));

        innerLayout.addView(textView);
        outerLayout.addView(innerLayout);

        return outerLayout;
    }

    /**
     * Adds one horizontal row of three tiles separated by 16-unit gaps; the second tile and its
     * gap start hidden and resizeTiles, called last, reveals them online. Each tile is 337/800 of
     * the screen width, 454 px on a 1080-wide screen, and 100/1260 of its height.
     */
    public void buildTopRow() {
        LinearLayout row = new LinearLayout(this);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);

        int tileWidth = displayMetrics.widthPixels * 337 / 800;
        int tileHeight = displayMetrics.heightPixels * 100 / 1260;
        // Online the first tile shows Config.app_label006 and its dialog switches to offline;
        // offline it shows app_label005 and switches online.
        String label = (Config.internetState == 1) ? Config.app_label006 : Config.app_label005;

        tileFirst = createTile(tileWidth, tileHeight, label, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout tile = (LinearLayout) v;
                // Darkens on press and restores on release; returning true claims the whole
                // gesture so ACTION_UP is delivered to this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tile.setBackgroundColor(Color.parseColor("#ffd4d4d4"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tile.setBackgroundColor(Color.parseColor("#ffe5e5e5"));

                    AlertDialog alertDialog;

                    // The mode is read again at release time, so the dialog matches the current
                    // Config.internetState.
                    if (Config.internetState == 1) {
                        String date = Function.getStringData(MenuActivity.this, "JUMP_SETTING", "final_download_date_to");

                        // Switching offline needs a stored final_download_date_to; without one a
                        // toast explains and no dialog opens.
                        if (date.equals("")) {
                            Function.setToast(MenuActivity.this, Config.app_msg031);
                            return true;
                        }

                        alertDialog = new AlertDialog.Builder(MenuActivity.this)
                                .setTitle(R.string.app_name)
                                .setMessage(Config.app_msg033)
                                .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Confirming stores internet_state 0, clears both static
                                        // instances and starts MainActivity, finishing this
                                        // screen.
                                        Function.setIntData(MenuActivity.this, "JUMP_SETTING", "internet_state", 0);

                                        ContentActivity.activeInstance = null;
                                        MenuActivity.activeInstance = null;

                                        Intent intent = new Intent(MenuActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .setNegativeButton(Config.button_close, null)
                                .create();

                        // Once shown, the dialog's window attributes are copied and only the width
                        // is replaced with ViewUtils.getDialogWidth.
                        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                WindowManager.LayoutParams dialogWidth = new WindowManager.LayoutParams();
                                ViewUtils.copyWindowAttributes(alertDialog, dialogWidth);
                                dialogWidth.width = ViewUtils.getDialogWidth(alertDialog);
                                alertDialog.getWindow().setAttributes(dialogWidth);
                            }
                        });
                    } else {
                        // Going online first requires a network connection; without one app_msg013
                        // is shown and no dialog opens.
                        if (Function.isNetworkConnected(MenuActivity.this) == false) {
                            Function.setToast(MenuActivity.this, Config.app_msg013);
                            return true;
                        }

                        alertDialog = new AlertDialog.Builder(MenuActivity.this)
                                .setTitle(R.string.app_name)
                                .setMessage(Config.app_msg032)
                                .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Mirror of the offline switch, storing internet_state 1
                                        // before restarting MainActivity.
                                        Function.setIntData(MenuActivity.this, "JUMP_SETTING", "internet_state", 1);

                                        ContentActivity.activeInstance = null;
                                        MenuActivity.activeInstance = null;

                                        Intent intent = new Intent(MenuActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .setNegativeButton(Config.button_close, null)
                                .create();

                        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                WindowManager.LayoutParams dialogWidth = new WindowManager.LayoutParams();
                                ViewUtils.copyWindowAttributes(alertDialog, dialogWidth);
                                dialogWidth.width = ViewUtils.getDialogWidth(alertDialog);
                                alertDialog.getWindow().setAttributes(dialogWidth);
                            }
                        });
                    }
                    alertDialog.show();
                }

                return true;
            }
        });

        row.addView(tileFirst);

        LinearLayout divider = new LinearLayout(this);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                displayMetrics.widthPixels * 16 / 800,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        divider.setLayoutParams(spacerParams);
        divider.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(divider);

        // Opens QRCodeDashboardDialog on release; hidden until resizeTiles shows it in online
        // mode.
        tileSecond = createTile(tileWidth, tileHeight, Config.app_label14, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout tile = (LinearLayout) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tile.setBackgroundColor(Color.parseColor("#ffd4d4d4"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tile.setBackgroundColor(Color.parseColor("#ffe5e5e5"));

                    QRCodeDashboardDialog dialog = new QRCodeDashboardDialog(MenuActivity.this);
                    dialog.show();
                }
                return true;
            }
        });
        tileSecond.setVisibility(View.GONE);

        row.addView(tileSecond);

        spacer = new LinearLayout(this);
        spacerParams = new LinearLayout.LayoutParams(
                displayMetrics.widthPixels * 16 / 800,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        spacer.setLayoutParams(spacerParams);
        spacer.setOrientation(LinearLayout.HORIZONTAL);
        spacer.setVisibility(View.GONE);
        row.addView(spacer);

        // Asks for confirmation on release; the button actions are delegated to
        // SendLogClickListener and CancelClickListener.
        tileThird = createTile(tileWidth, tileHeight, Config.app_menu02, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout tile = (LinearLayout) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tile.setBackgroundColor(Color.parseColor("#ffd4d4d4"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tile.setBackgroundColor(Color.parseColor("#ffe5e5e5"));

                    AlertDialog alertDialog = new AlertDialog.Builder(MenuActivity.this)
                            .setTitle(R.string.app_name)
                            .setMessage(Config.app_msg034)
                            .setPositiveButton(Config.button_ok, new SendLogClickListener(MenuActivity.this))
                            .setNegativeButton(Config.button_close, new CancelClickListener(MenuActivity.this))
                            .create();
                    alertDialog.setOnShowListener(new DialogSizeListener(MenuActivity.this, alertDialog));
                    alertDialog.show();
                }
                return true;
            }
        });

        row.addView(tileThird);

        menuContainer.addView(row);

        // Must run after all three tiles and the spacer exist, because it reads and changes their
        // layout params.
        resizeTiles();
    }

    /**
     * Prunes special entries from Config.User.menu, then lays the rest out two per row, followed
     * online by a bottom tab row. Each of the four passes keeps the first entry with index 96, 97,
     * 99 or 100 and removes later ones its scan reaches. The pruning finishes before any item is
     * created, since items are built from list positions.
     */
    public void buildMenuGrid() {

        boolean isStart=true;
        for(int i=0;i<Config.User.menu.size();i++){
            if(Config.User.menu.get(i).getIndex()==96){
                if(isStart){
                    isStart=false;
                }else{
                    Config.User.menu.remove(i);
                }
            }
        }
        isStart=true;
        for(int i=0;i<Config.User.menu.size();i++){
            if(Config.User.menu.get(i).getIndex()==97){
                if(isStart){
                    isStart=false;
                }else{
                    Config.User.menu.remove(i);
                }
            }
        }
        isStart=true;
        for(int i=0;i<Config.User.menu.size();i++){
            if(Config.User.menu.get(i).getIndex()==99){
                if(isStart){
                    isStart=false;
                }else{
                    Config.User.menu.remove(i);
                }
            }
        }
        isStart=true;
        for(int i=0;i<Config.User.menu.size();i++){
            if(Config.User.menu.get(i).getIndex()==100){
                if(isStart){
                    isStart=false;
                }else{
                    Config.User.menu.remove(i);
                }
            }
        }
        // Rows round up: 5 entries give 5/2 = 2 rows plus one for the remainder, 3 rows, the last
        // holding a single item.
        int totalItems = Config.User.menu.size();
        int columns = 2;
        int rows = totalItems / columns;
        if (totalItems % columns != 0) {
            rows++;
        }

        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(MenuActivity.this);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int col = 0; col < columns; col++) {
                // Row-major position in the pruned list; a slot past the end on the final row is
                // left empty.
                int index = row * columns + col;
                if (index < totalItems) {
                    String text = Config.User.menu.get(index).getName();
                    int menuIndex = Config.User.menu.get(index).getIndex();
                    View item = createMenuItem(
                            displayMetrics.widthPixels * 337 / 800,
                            displayMetrics.heightPixels * 112 / 1260,
                            Config.User.menu.get(index).getIcon(),
                            Color.parseColor("#FFFFFFFF"),
                            text,
                            new MenuItemTouchListener(MenuActivity.this, index)
                    );
                    rowLayout.addView(item);

                    // Even positions are the left column, so a 16-unit gap follows them; the lone
                    // last item of an odd-length list gets the gap too.
                    if (index % 2 == 0) {
                        LinearLayout spacer = new LinearLayout(MenuActivity.this);
                        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                                displayMetrics.widthPixels * 16 / 800,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        spacer.setLayoutParams(spacerParams);
                        spacer.setOrientation(LinearLayout.HORIZONTAL);
                        rowLayout.addView(spacer);
                    }
                }
            }
            menuContainer.addView(rowLayout);
        }

        // 온라인 탭메뉴
        if (Config.internetState == 1) {
            // The tab row is fixed at 100/1260 of the screen height, 200 px on a 2520-high screen;
            // its tiles use width 0 so they split the row by weight.
            LinearLayout tabRow = new LinearLayout(MenuActivity.this);
            tabRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 100 / 1260));
            tabRow.setOrientation(LinearLayout.HORIZONTAL);
            menuContainer.addView(tabRow);

            // 개발자일 경우
            if(Config.is_developer == true) {
                // Tab 0 appears only for developers, with its own trailing gap so spacing matches
                // the other tabs.
                View developerTab = createTile(
                        0,
                        displayMetrics.heightPixels * 100 / 1260,
                        Config.app_label15,
                        new MenuTabTouchListener(MenuActivity.this, 0)
                );
                tabRow.addView(developerTab);

                LinearLayout spacer = new LinearLayout(MenuActivity.this);
                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                        displayMetrics.widthPixels * 16 / 800,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                spacer.setLayoutParams(spacerParams);
                spacer.setOrientation(LinearLayout.HORIZONTAL);
                tabRow.addView(spacer);
            }

            // Tabs 1 and 2 always appear online; tab 2 is built with createMenuItem so it carries
            // the QR icon.
            View logoutTab = createTile(
                    0,
                    displayMetrics.heightPixels * 100 / 1260,
                    Config.app_label007,
                    new MenuTabTouchListener(MenuActivity.this, 1)
            );
            tabRow.addView(logoutTab);

            LinearLayout spacer = new LinearLayout(MenuActivity.this);
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                    displayMetrics.widthPixels * 16 / 800,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            spacer.setLayoutParams(spacerParams);
            spacer.setOrientation(LinearLayout.HORIZONTAL);
            tabRow.addView(spacer);

            View qrTab = createMenuItem(
                    0,
                    displayMetrics.heightPixels * 100 / 1260,
                    R.drawable.menu_qr,
                    Color.parseColor("#ffe5e5e5"),
                    Config.app_label16,
                    new MenuTabTouchListener(MenuActivity.this, 2)
            );
            tabRow.addView(qrTab);
        }
    }

    /**
     * Created during field initialization on the main thread, so it binds to the main looper and
     * its cases run where views can be changed. msg.what names the request; arg1 0 takes the
     * failure branch for 300001 and 900006.
     */
    public Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Closes the progress dialog; arg1 0 shows app_msg035, any other value clears
                // stored login data and returns to MainActivity.
                case 300001 :
                    Function.closeDialog();

                    String message = (String) msg.obj;

                    if (msg.arg1 == 0) {
                        Function.setToast(MenuActivity.this, Config.app_msg035);
                    } else {
                        // The key is built from the stored company number and login id before they
                        // are blanked below, so this write must come first.
                        Function.setStringData(
                                MenuActivity.this,
                                "JUMP_LOG",
                                CompanyLoginKey.join(
                                        Function.getStringData(MenuActivity.this, "JUMP_LOG", "companyNo"),
                                        Function.getStringData(MenuActivity.this, "JUMP_LOG", "loginId")
                                ),
                                "");

                        Function.setStringData(MenuActivity.this, "JUMP_LOG", "loginId", "");
                        Function.setStringData(MenuActivity.this, "JUMP_LOG", "companyNo", "");
                        Function.setStringData(MenuActivity.this, "JUMP_LOG", "authKey", "");

                        activeInstance = null;

                        Intent intent = new Intent(MenuActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                        Function.setToast(MenuActivity.this, Config.app_msg036);
                    }
                    break;

                case 300003 :
                    String jsonStr = "";
                    // The reply text is read only when arg1 is non-zero; the menu is built either
                    // way from Config.User.menu.
                    if (msg.arg1 != 0) {
                        jsonStr = (String) msg.obj;
                    }

                    buildTopRow();
                    buildMenuGrid();
                    break;

                // Reply to the scan request from onActivityResult: arg1 0 carries an error string,
                // 1 a QRcodeVO stamped with the current time before the dialog shows it; other
                // values only close the progress dialog.
                case 900006 :

                    Function.closeDialog();

                    if(msg.arg1 == 0) {
                        Function.setToast(MenuActivity.this, (String) msg.obj);
                    } else if(msg.arg1 == 1) {
                        QRcodeVO list = (QRcodeVO) msg.obj;
                        list.setQrScanDate(new Date());
                        QrCodeDialog dialog = new QrCodeDialog(MenuActivity.this, list);
                        dialog.show();
                    }
            }
        }
    };

    /**
     * Posts to the UI thread so it can be called from any thread; it counts
     * dbManager.pushSelectList(-1, -1, "n") and writes the name with the count, for example name
     * (3). menuCountLabel must already be set by createMenuItem.
     */
    public void updateMenuCount() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pendingCount = dbManager.pushSelectList(-1, -1, "n").size();
                menuCountLabel.setText(Config.app_menu01 + " (" + pendingCount + ")");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and passed to BackButtonHandler, so the default close does not happen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backHandler.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the menu clears ContentActivity.activeInstance.
        ContentActivity.activeInstance = null;

    }
}
