/*
 * Runs the app's entry screen. On start it checks runtime permissions, looks for signs of a rooted
 * or test-key device, and decides between online and offline mode; it then either logs in with
 * stored credentials or shows the login form. Each network request runs on a CodeThread,
 * OfflineThread or LogThread that is given a what code and messageHandler, and the handler's
 * matching case sends the next request. The usual online chain is version check (300002), login
 * (300000), code fetch (400000), an optional upload (800001) or download (800000), then
 * openNextScreen. Credentials are kept in the JUMP_LOG preference group and settings in
 * JUMP_SETTING.
 */
package com.zallanix.jump.main.activity;

import app.layout.ViewUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;


import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.thread.CodeThread;
import com.zallanix.jump.main.thread.LogThread;
import com.zallanix.jump.main.thread.OfflineThread;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.BackButtonHandler;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;
import com.zallanix.jump.util.Function;
import com.zallanix.lib.ApkGuard;
import com.google.firebase.iid.FirebaseInstanceId;

import app.broadcast.BroadcastManager;
import compat.PermissionChecker;

import listener.CancelDownloadListener;
import listener.ConfirmDownloadListener;
import listener.DialogShowListener;

import app.log.AppLog;

import push.TopicManager;

import security.CipherHelper;
import security.RootCheckHelper;

import app.ui.ConfirmDialog3;
import app.ui.OtpSettingDialog;
import app.ui.OtpAuthDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import login.CompanyLoginKey;

public class MainActivity extends Activity {

    public static final int defaultCode = 0;
    /**
     * Shared database instance fetched in onCreate. Case 800001 reads pending-upload counts from
     * it, login success reads cached code lists, initAppSession reads labels and openNextScreen
     * updates a row.
     */
    public DBManager dbManager;

    /**
     * introArea stays visible until showLoginForm hides it and reveals loginArea. Whether
     * loginArea is visible also decides if a successful login saves the typed credentials, and
     * which login action loginWithOtp sends.
     */
    public LinearLayout loginArea;
    public LinearLayout introArea;
    public CustomButton loginButton;
    public CustomEditText loginIdEdit;
    public CustomEditText passwordEdit;
    public CustomEditText companyNoEdit;
    /**
     * secretKey and otpCode are set by loginWithOtp and added to a login request only when
     * non-empty. Each failed login handled by case 300000 that does not open an OTP dialog clears
     * both, so stale OTP values are not sent again.
     */
    public String secretKey;
    public String otpCode;

    public CustomTextView versionText1;
    public CustomTextView versionText2;
    /**
     * Holds the OTP setting or OTP auth dialog opened during login, so that a later login response
     * can dismiss it and drop the reference.
     */
    public Dialog currentDialog;

    /**
     * Assigned in runStartupChecks from getIntent(). Extras such as fromChannel, isNoti and type
     * are added to this same object and read later by the handler and openNextScreen, so it must
     * be set before any response arrives.
     */
    public Intent launchIntent;

    /**
     * Compared with the server's version number in case 300002: a server value greater than this
     * triggers the store update dialog.
     */
    public int versionCode; //버전 코드값
    public String versionName; //버전명

    /**
     * Handles back presses once the intro area is hidden (see onKeyDown).
     */
    public BackButtonHandler backButtonHandler;

    /**
     * Set by case 800001 when an upload response differs from "0|0". Nothing shown resets it, so
     * once true it stays true for this activity. While true, each upload result shows the
     * app_msg009 dialog before startAutoDownload runs.
     */
    public boolean hasPendingUpdate = false;

    /**
     * 서버 응답을 처리하는 핸들러
     */
    public Handler messageHandler = new Handler() {
        // Created with the no-argument Handler constructor while the activity is built, so it is
        // bound to the main thread's looper and its cases may touch views directly. Worker threads
        // post results here. In every case, arg1 == 0 means failure and obj carries the text to
        // show.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what value with no matching case passes through the switch and does nothing.
            switch (msg.what) {
//====================================코드 가져오기 =======================================================================
                case 400000: { // 코드
                    // Response to the code request sent after login success: obj is the server
                    // text.
                    String code_content = (String) msg.obj;

                    // Closes the progress dialog opened by Function.showDialog when the login
                    // succeeded.
                    Function.closeDialog();

                    // On failure the user only sees a toast and stays on this screen; no further
                    // step is taken.
                    if (msg.arg1 == 0) {
                        Function.setToast(MainActivity.this, code_content);
                        break;
                    }

                    // 다음단계로 이동
                    if (Config.internetState != 1) {
                        // Offline mode skips all synchronisation and goes straight to routing.
                        openNextScreen();
                    } else if (launchIntent.getBooleanExtra("fromChannel", false)) {
                        // Launches from another app (fromChannel) skip offline sync entirely.
                        openNextScreen();
                    } else {
                        HashMap<String, String> postParams = null;
                        // Today's date as yyyy-MM-dd text. It is compared with the stored
                        // final_download_date and used as both ends of the download date range.
                        SimpleDateFormat initDate_format = new SimpleDateFormat("yyyy-MM-dd");
                        Date today_downLoadDate = new Date();
                        String to_today_String = initDate_format.format(today_downLoadDate);

                        //offline업로드 -> offline 다운로드
                        if (Function.getIntData(MainActivity.this, "JUMP_SETTING", "auto_upload") != 1) {
                            // With auto_upload off, a download is requested only when
                            // auto_download is 1 and nothing has been downloaded yet today. A
                            // failed download does not store the date (see case 800000), so the
                            // next start tries again.
                            if (Function.getIntData(MainActivity.this, "JUMP_SETTING", "auto_download") == 1 &&
                                    !Function.getStringData(MainActivity.this, "JUMP_SETTING", "final_download_date").equals(to_today_String)) {
                                // 오프라인 다운로드 요청
                                postParams = ViewUtils.singleEntryMap("strutsAction", "2000");
                                postParams.put("authKey", Function.getStringData(MainActivity.this, "JUMP_LOG", "authKey"));
                                postParams.put("offlineFilterDTO.workDateFrom", to_today_String);
                                postParams.put("offlineFilterDTO.workDateTo", to_today_String);

                                // The download result returns as case 800000, which records the
                                // date and then routes on.
                                new OfflineThread(MainActivity.this, PageURL.MOFFLINE, 800000, postParams, messageHandler).start();
                            } else {
                                // 다음단계로 이동.
                                openNextScreen();
                            }
                        } else {
                            // With auto_upload on, an upload (strutsAction 3000) goes first. Case
                            // 800001 then decides, through startAutoDownload, whether a download
                            // follows.
                            postParams = ViewUtils.singleEntryMap("strutsAction", "3000");
                            postParams.put("authKey", Function.getStringData(MainActivity.this, "JUMP_LOG", "authKey"));

                            new OfflineThread(MainActivity.this, PageURL.MOFFLINE, 800001, postParams, messageHandler).start();	//업로드 스타트
                        }
                    }

                    break;
                }

//====================================오프라인 다운로드=======================================================================
                case 800000: { // 오프라인 다운로드
                    // Result of an offline download request, sent from case 400000 or from
                    // startAutoDownload.
                    String offline_content = (String) msg.obj;

                    // A failed download is reported, but routing still continues below, so the
                    // user is not blocked by a sync error.
                    if (msg.arg1 == 0) {
                        Function.setToast(MainActivity.this, offline_content);
                    } else {
                        SimpleDateFormat up_final_date = new SimpleDateFormat("yyyy-MM-dd");
                        Date date_ = new Date();

                        // 최종 다운로드 날짜 등록
                        Function.setStringData(MainActivity.this, "JUMP_SETTING", "final_download_date", up_final_date.format(date_));
                        // All three date keys get today's date. requestLogin needs a non-empty
                        // final_download_date_to to allow an offline login, so this is what makes
                        // offline login possible later.
                        Function.setStringData(MainActivity.this, "JUMP_SETTING", "final_download_date_from", up_final_date.format(date_));
                        Function.setStringData(MainActivity.this, "JUMP_SETTING", "final_download_date_to", up_final_date.format(date_));
                    }

                    // Routing runs whether or not the download succeeded.
                    openNextScreen();
                    break;
                }
                case 800001: { // 오프라인 업로드
                    // Result of an offline upload; obj holds the server text on both success and
                    // failure.
                    String upload_content = (String) msg.obj;

                    SimpleDateFormat initDate_format = new SimpleDateFormat("yyyy-MM-dd");
                    Date upload_today = new Date();
                    final String upload_today_String = initDate_format.format(upload_today);

                    if (msg.arg1 == 0) {
                        Function.setToast(MainActivity.this, upload_content);
                    } else {
                        upload_content.split("|");
                        // Any successful response other than exactly "0|0" marks hasPendingUpdate;
                        // a failed upload leaves the flag unchanged.
                        if (!upload_content.equals("0|0")) {
                            hasPendingUpdate = true;
                        }
                    }

                    // Both counts come from dbManager and are passed to startAutoDownload. There,
                    // a count above zero in either one makes it ask for confirmation before
                    // downloading.
                    final int count_pm = dbManager.pmSelectUpdateCnt();

                    final int count_work = dbManager.workSelectUpdateCnt();

                    // Without the pending flag, the download decision runs at once. With it, the
                    // decision waits for the user to press OK on the dialog below.
                    if (!hasPendingUpdate) {
                        startAutoDownload(MainActivity.this, count_pm, count_work, upload_today_String);
                        break;
                    }

                    // The dialog has only a positive button, and startAutoDownload runs only from
                    // that button.
                    final AlertDialog pendingDialog = new AlertDialog.Builder(MainActivity.this)
                            .setTitle(R.string.app_name)
                            .setMessage(Config.app_msg009)
                            .setPositiveButton(Config.button_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 다음단계로 이동.
                                            startAutoDownload(MainActivity.this, count_pm, count_work, upload_today_String);
                                        }
                                    })
                            .create();
                    // Resizes the dialog from onShow, when its window exists. The current window
                    // attributes are copied into a fresh LayoutParams so that only the width is
                    // overridden with ViewUtils.getDialogWidth. Every AlertDialog in this class
                    // uses the same pattern.
                    pendingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                            ViewUtils.copyWindowAttributes(pendingDialog, params);
                            params.width = ViewUtils.getDialogWidth(pendingDialog);
                            pendingDialog.getWindow().setAttributes(params);
                        }
                    });
                    pendingDialog.show();
                    break;
                }
//====================================로그인=======================================================================
                case 300000: { // 로그인
                    // Login response. On success obj is the authKey used by every later request;
                    // on failure it is a server text or a marker string.
                    final String log_content = (String) msg.obj;
                    // Closes the progress dialog opened at the start of requestLogin.
                    Function.closeDialog();

                    // Failures are checked in this order: MULTIPLE_LOGIN, NOT_LOGIN, an OTP
                    // request (arg2 == 1), a channel launch, and then a generic message.
                    if (msg.arg1 == 0) {
                        if (log_content != null && log_content.equals("MULTIPLE_LOGIN")) {
                            // Another session exists. OK sends the login again with action 2006,
                            // using the values currently in the three input fields; Close only
                            // cancels the dialog.
                            final AlertDialog multipleDialog = new AlertDialog.Builder(MainActivity.this).
                                    setTitle(R.string.app_name).
                                    setMessage(Config.index_msg008).
                                    setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestLogin(ViewUtils.getInputText(loginIdEdit), ViewUtils.getInputText(passwordEdit),
                                                    companyNoEdit.getText().toString().trim(), "2006");
                                        }
                                    }).
                                    setNegativeButton(Config.button_close, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).create();

                            multipleDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                    ViewUtils.copyWindowAttributes(multipleDialog, params);
                                    params.width = ViewUtils.getDialogWidth(multipleDialog);
                                    multipleDialog.getWindow().setAttributes(params);
                                }
                            });
                            multipleDialog.show();
                            break;
                        }
                        // The NOT_LOGIN text ends this activity once the user presses OK.
                        if (log_content != null && log_content.equals("NOT_LOGIN")) {
                            final AlertDialog notLoginDialog = new AlertDialog.Builder(MainActivity.this).
                                    setTitle(R.string.app_name).
                                    setMessage(Config.app_msg052).
                                    setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            MainActivity.this.finish();
                                        }
                                    }).create();

                            notLoginDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                    ViewUtils.copyWindowAttributes(notLoginDialog, params);
                                    params.width = ViewUtils.getDialogWidth(notLoginDialog);
                                    notLoginDialog.getWindow().setAttributes(params);
                                }
                            });
                            notLoginDialog.show();
                            // Clears the OTP state and any OTP dialog, so the next attempt starts
                            // without them.
                            otpCode = null;
                            secretKey = null;
                            if (currentDialog != null) {
                                currentDialog.dismiss();
                                currentDialog = null;
                            }
                            break;
                        }
                        // OTP 인증이 필요한 경우
                        if (msg.arg2 == 1) {
                            // A non-empty text is handed to OtpSettingDialog; a null or empty one
                            // opens OtpAuthDialog instead. The OTP values are kept until
                            // loginWithOtp sends them.
                            if (log_content != null && !log_content.equals("")) {
                                currentDialog = new OtpSettingDialog(MainActivity.this, log_content);
                            } else {
                                currentDialog = new OtpAuthDialog(MainActivity.this);
                            }
                            // The OTP dialog cannot be cancelled, so it stays on screen until its
                            // own code closes it or a later login response dismisses it through
                            // currentDialog.
                            currentDialog.setCancelable(false);
                            currentDialog.show();
                            break;
                        }
                        // For a launch from another app, any other failure ends this activity
                        // after the app_msg051 dialog, and no login form is shown.
                        if (launchIntent.getBooleanExtra("fromChannel", false)) {
                            final AlertDialog channelDialog = new AlertDialog.Builder(MainActivity.this).
                                    setTitle(R.string.app_name).
                                    setMessage(Config.app_msg051).
                                    setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            MainActivity.this.finish();
                                        }
                                    }).create();

                            channelDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                    ViewUtils.copyWindowAttributes(channelDialog, params);
                                    params.width = ViewUtils.getDialogWidth(channelDialog);
                                    channelDialog.getWindow().setAttributes(params);
                                }
                            });
                            channelDialog.show();
                            otpCode = null;
                            secretKey = null;
                            if (currentDialog != null) {
                                currentDialog.dismiss();
                                currentDialog = null;
                            }
                            break;
                        }
                        // Generic failure: resets OTP state, shows the server text and falls back
                        // to the login form.
                        otpCode = null;
                        secretKey = null;
                        if (currentDialog != null) {
                            currentDialog.dismiss();
                            currentDialog = null;
                        }
                        Function.setToast(MainActivity.this, log_content);
                        showLoginForm();
                        break;
                    }
                    // arg1 values other than 0 and 1 end the case without any action.
                    if (msg.arg1 != 1) {
                        break;
                    }

                    // 로그인 성공
                    Function.showDialog(MainActivity.this, Config.app_msg038);
                    // Typed credentials are saved only when the login form is visible, which means
                    // a manual login; an automatic login leaves the stored values as they are. The
                    // password is encrypted with a CipherHelper built from
                    // CompanyLoginKey.join(companyNo, loginId) and stored under that same joined
                    // key, and decryption elsewhere rebuilds the same pair.
                    if (loginArea.getVisibility() == View.VISIBLE) {
                        try {
                            Function.setStringData(MainActivity.this, "JUMP_LOG", "loginId", loginIdEdit.getText().toString().trim());
                            Function.setStringData(MainActivity.this, "JUMP_LOG", "companyNo", companyNoEdit.getText().toString().trim());
                            Function.setStringData(MainActivity.this, "JUMP_LOG",
                                    CompanyLoginKey.join(companyNoEdit.getText().toString().trim(), loginIdEdit.getText().toString().trim()),
                                    CipherHelper.create(CompanyLoginKey.join(companyNoEdit.getText().toString().trim(), loginIdEdit.getText().toString().trim()))
                                            .encrypt(passwordEdit.getText().toString().trim()));
                        } catch (UnsupportedEncodingException e) {
                            // If encryption fails the error is only logged: the login still goes
                            // on, but the password is not stored.
                            AppLog.error("=====LogEx=====", e.getMessage());
                        } catch (NoSuchAlgorithmException e) {
                            AppLog.error("=====LogEx=====", e.getMessage());
                        } catch (NoSuchPaddingException e) {
                            AppLog.error("=====LogEx=====", e.getMessage());
                        } catch (InvalidKeyException e) {
                            AppLog.error("=====LogEx=====", e.getMessage());
                        } catch (InvalidAlgorithmParameterException e) {
                            AppLog.error("=====LogEx=====", e.getMessage());
                        } catch (IllegalBlockSizeException e) {
                            AppLog.error("=====LogEx=====", e.getMessage());
                        } catch (BadPaddingException e) {
                            AppLog.error("=====LogEx=====", e.getMessage());
                        }
                    }
                    // Closes an OTP dialog left open from an earlier step now that the login has
                    // succeeded.
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                        currentDialog = null;
                    }
                    // Stores the authKey returned by the server; later code, offline and channel
                    // requests read it back from JUMP_LOG.
                    Function.setStringData(MainActivity.this, "JUMP_LOG", "authKey", log_content);

                    // 코드 요청
                    HashMap<String, String> postParams = new HashMap<String, String>();
                    // The code request always uses strutsAction 1005 with the new authKey; its
                    // result comes back as case 400000.
                    postParams.put("strutsAction", "1005");
                    postParams.put("authKey", log_content);
                    // For channel launches, saveCode is N when WOREQ_STATUS codes are already
                    // cached and Y otherwise, and the request goes to CMAIN rather than CODE.
                    if (launchIntent.getBooleanExtra("fromChannel", false)) {
                        if (dbManager.codeSelectList("WOREQ_STATUS") != null
                                && dbManager.codeSelectList("WOREQ_STATUS").size() > 0) {
                            postParams.put("saveCode", "N");
                        } else {
                            postParams.put("saveCode", "Y");
                        }
                        postParams.put("fromChannelString", "Y");
                        new CodeThread(MainActivity.this, PageURL.CMAIN, 400000, postParams, messageHandler).start();
                    } else {
                        new CodeThread(MainActivity.this, PageURL.CODE, 400000, postParams, messageHandler).start();
                    }
                    break;
                }
//====================================로그인 로그===================================================================
                case 300001: { // 로그인 로그 발송

                    // Result of a login-log request. On success every stored login value is wiped:
                    // loginId, companyNo, authKey, and the encrypted password under
                    // CompanyLoginKey.join(companyNo, loginId). getLogId holds companyNo and
                    // getLogPass holds loginId, the same order used when the password was saved.
                    String fail_message = (String) msg.obj;

                    if (msg.arg1 == 0) {
                        Function.setToast(MainActivity.this, Config.app_msg035);
                    } else {
                        // 저장된 로그인 정보 초기화
                        String getLogId = Function.getStringData(MainActivity.this, "JUMP_LOG", "companyNo");
                        String getLogPass = Function.getStringData(MainActivity.this, "JUMP_LOG", "loginId");
                        Function.setStringData(MainActivity.this, "JUMP_LOG", CompanyLoginKey.join(getLogId, getLogPass), "");
                        Function.setStringData(MainActivity.this, "JUMP_LOG", "loginId", "");
                        Function.setStringData(MainActivity.this, "JUMP_LOG", "companyNo", "");
                        Function.setStringData(MainActivity.this, "JUMP_LOG", "authKey", "");
                        Function.setToast(MainActivity.this, Config.app_msg036);
                    }
                    break;
                }
                case 300002: {
                    //버전 체크
                    final String version_message = (String) msg.obj;

                    if (msg.arg1 == 0) {
                        final AlertDialog warningDialog = new AlertDialog.Builder(MainActivity.this).
                                setTitle(R.string.app_name).
                                setMessage(version_message).
                                setCancelable(false).
                                setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        MainActivity.this.finish();
                                    }
                                }).create();

                        warningDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                ViewUtils.copyWindowAttributes(warningDialog, params);
                                params.width = ViewUtils.getDialogWidth(warningDialog);
                                warningDialog.getWindow().setAttributes(params);
                            }
                        });

                        warningDialog.show();
                    } else if (msg.arg1 != 2) {
                        // Applies the Config texts to the login button and input hints before
                        // either version branch runs.
                        loginButton.setText(Config.index_login);
                        loginIdEdit.setHint(Config.index_msg004);
                        passwordEdit.setHint(Config.index_msg005);
                        companyNoEdit.setHint(Config.index_msg003);
                        // 버전 비교
                        if (Integer.parseInt(version_message) <= versionCode) {

                            // 자동로그인
                            new Handler().postDelayed(autoLoginTask, 100);
                        }
                        else{   // 최신버전이 아니니 업데이트 요청
                            final AlertDialog updateDialog = new AlertDialog.Builder(MainActivity.this).
                                    setTitle(R.string.app_name).
                                    setMessage(Config.app_msg049).
                                    setCancelable(false).
                                    setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {

                                        @Override
                                        // 마켓의 앱 페이지로 이동
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            String packageName = getPackageName();
                                            intent.setData(Uri.parse("market://details?id=" + packageName));
                                            startActivity(intent);
                                            MainActivity.this.finish();
                                        }
                                    }).  create();

                            updateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                    ViewUtils.copyWindowAttributes(updateDialog, params);
                                    params.width = ViewUtils.getDialogWidth(updateDialog);
                                    updateDialog.getWindow().setAttributes(params);
                                }
                            });

                            updateDialog.show();
                        }

                    } else {
                        // arg1 == 2 skips both auto login and the update check.
                        showLoginForm();
                    }
                    break;
                }
            }
        }

    };

    /**
     * 저장된 계정으로 자동 로그인
     */
    public Runnable autoLoginTask = new Runnable() {

        // Automatic login from stored credentials, posted by case 300002. With no stored loginId
        // the form is shown. Otherwise the password is decrypted from the key
        // CompanyLoginKey.join(companyNo, loginId) and sent with action 2006.
        @Override
        public void run() {
            String logId = Function.getStringData(MainActivity.this, "JUMP_LOG", "loginId");

            if(!logId.equals("") ){
                try {
                    requestLogin(Function.getStringData(MainActivity.this, "JUMP_LOG", "loginId"), CipherHelper.create(CompanyLoginKey.join(Function.getStringData(MainActivity.this, "JUMP_LOG", "companyNo"), Function.getStringData(MainActivity.this, "JUMP_LOG", "loginId"))).decrypt(Function.getStringData(MainActivity.this, "JUMP_LOG", CompanyLoginKey.join(Function.getStringData(MainActivity.this, "JUMP_LOG", "companyNo"), Function.getStringData(MainActivity.this, "JUMP_LOG", "loginId"))))
                            , Function.getStringData(MainActivity.this, "JUMP_LOG", "companyNo"), "2006");
                } catch (UnsupportedEncodingException e) {
                    AppLog.error("=====LogEx=====", e.getMessage());
                } catch (NoSuchAlgorithmException e) {
                    AppLog.error("=====LogEx=====", e.getMessage());
                } catch (NoSuchPaddingException e) {
                    AppLog.error("=====LogEx=====", e.getMessage());
                } catch (InvalidKeyException e) {
                    AppLog.error("=====LogEx=====", e.getMessage());
                } catch (InvalidAlgorithmParameterException e) {
                    AppLog.error("=====LogEx=====", e.getMessage());
                } catch (IllegalBlockSizeException e) {
                    // IllegalBlockSizeException shows the form but keeps the stored data.
                    showLoginForm();
                    AppLog.error("=====LogEx=====", e.getMessage());
                } catch (BadPaddingException e) {
                    // 복호화 실패 시 저장된 로그인 정보 초기화
                	String getLogId = Function.getStringData(MainActivity.this, "JUMP_LOG", "companyNo");
                    // On a padding failure the stored password cannot be recovered, so every
                    // stored login value is cleared before the form is shown. The next successful
                    // manual login then stores them again.
                    String getLogPass = Function.getStringData(MainActivity.this, "JUMP_LOG", "loginId");
                    Function.setStringData(MainActivity.this,"JUMP_LOG", CompanyLoginKey.join(getLogId, getLogPass), "");
                    Function.setStringData(MainActivity.this, "JUMP_LOG", "loginId", "");
                    Function.setStringData(MainActivity.this, "JUMP_LOG", "companyNo", "");
                    Function.setStringData(MainActivity.this, "JUMP_LOG", "authKey", "");
                    showLoginForm();
                    AppLog.error("=====LogEx=====", e.getMessage());
                }
            }
            else{
                showLoginForm();
            }
        }
    };

    /**
     * Decides what follows an upload, in this order. If auto_download is not 1, it routes on. If
     * today's download is already done, it routes on. If either pending count is above zero, it
     * asks first. Otherwise it requests a download. Example: auto_download 1, last download on an
     * earlier day, count_pm 0 and count_work 3 gives the app_msg008 confirmation dialog.
     */
    public static void startAutoDownload(MainActivity mainActivity, int count_pm,
                                         int count_work, String final_check_String) {

        if (Function.getIntData(mainActivity, "JUMP_SETTING", "auto_download") != 1){
            // 자동 다운로드를 사용하지 않으면 다음 단계로
            mainActivity.openNextScreen();
        }
        else if(Function.getStringData(mainActivity, "JUMP_SETTING", "final_download_date").equals(final_check_String)){
            // A download was already done on final_check_String's date, so none is repeated.
            mainActivity.openNextScreen();
        }
        else if(count_pm > 0 || count_work > 0){
            // 전송 대기 데이터가 있으면 확인
            AlertDialog dialog = new AlertDialog.Builder(mainActivity).
                    setTitle(R.string.app_name).
                    setMessage(Config.app_msg008).
                    setPositiveButton(Config.button_ok,new ConfirmDownloadListener(mainActivity, final_check_String)).
                    setNegativeButton(Config.button_close,new CancelDownloadListener(mainActivity)).
                    create();

            // What confirm and cancel do is handled by ConfirmDownloadListener, which gets the
            // activity and date, and by CancelDownloadListener; DialogShowListener gets the dialog
            // itself.
            dialog.setOnShowListener(new DialogShowListener(mainActivity, dialog));
            dialog.show();
        }
        else {
            // Nothing is pending: a download for the single day final_check_String is requested
            // with strutsAction 2000.
            HashMap<String, String> postParams = null;
            // 오프라인 다운로드 요청
            postParams = ViewUtils.singleEntryMap("strutsAction", "2000");
            postParams.put("authKey", Function.getStringData(mainActivity, "JUMP_LOG", "authKey"));
            postParams.put("offlineFilterDTO.workDateFrom", final_check_String);
            postParams.put("offlineFilterDTO.workDateTo", final_check_String);

            // Uses the activity's handler, so the result arrives as case 800000, which stores the
            // date and routes on.
            new OfflineThread(mainActivity, PageURL.MOFFLINE, 800000, postParams, mainActivity.messageHandler).start();
        }


    }

    /**
     * Routes to the next screen from launchIntent extras: deep-link parameters and channel data
     * are copied into extras, then isNoti selects ContentActivity with type-specific filters, and
     * everything else goes to MenuActivity.
     */
    public final void openNextScreen(){
        // 딥링크로 진입한 경우
        Uri data = launchIntent.getData();
        // For a deepLink=Y URI every query parameter becomes an extra. For example
        // ?deepLink=Y&type=2&woReqDetailDTO.reqNo=77 sets isNoti true, type as int 2, reqNo as
        // "77", and deepLink as "Y".
        if(data != null && data.getQueryParameter("deepLink")!=null &&
                data.getQueryParameter("deepLink").equals("Y")){

            launchIntent.putExtra("isNoti", true);
            Set<String> query = data.getQueryParameterNames();
            for(String attr: query){
                if(attr != null){
                    String val = data.getQueryParameter(attr);
                    // type is stored as an int because it is later read with getIntExtra; a string
                    // extra would make that read fall back to -1.
                    if(attr.equals("type"))
                        launchIntent.putExtra(attr, Integer.parseInt(val));
                    else
                        launchIntent.putExtra(attr, val);
                }
            }
        }
        // 채널로 부터 진입한경우
        if( launchIntent.getBooleanExtra("fromChannel", false)){


            // For a channel launch, EXTRA_SUBJECT becomes the authKey, EXTRA_TEXT holds
            // &-separated key=value pairs, and CHANNEL_TYPE is the menu type.
            String userId = launchIntent.getStringExtra(Intent.EXTRA_SUBJECT);
            String params = launchIntent.getStringExtra(Intent.EXTRA_TEXT);
            String type = launchIntent.getStringExtra("CHANNEL_TYPE");

            Function.setStringData(this, "JUMP_LOG", "authKey", userId);

            // Integer.parseInt requires CHANNEL_TYPE to be present and numeric.
            launchIntent.putExtra("type", Integer.parseInt(type)); // 전달받은 type
            launchIntent.putExtra("isNoti", true);

            // Each pair needs a value to be copied. For example "a=1&b=&c=3" sets a and c, while b
            // is skipped because "b=".split("=") drops the trailing empty string and has length 1.
            if(params != null && !params.equals("") && params.split("&").length>0){
                for (int i = 0; i < params.split("&").length; i++) {
                    String param = params.split("&")[i];
                    if (param.split("=").length > 1)
                        launchIntent.putExtra(param.split("=")[0], param.split("=")[1]);
                }
            }
        }
        if(launchIntent.getBooleanExtra("isNoti", false)){
            // 전달받은 type 의 화면으로 바로 이동
            int startMenu = launchIntent.getIntExtra("type", -1);

            // The screen opens only when Function.getPermission accepts this type; otherwise a
            // toast names the menu and MenuActivity opens.
            if (Function.getPermission(startMenu)){
                Intent i = new Intent(this, ContentActivity.class);
                // CLEAR_TOP, together with finishing any running ContentActivity, makes the target
                // open as a fresh instance.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if(ContentActivity.activeInstance != null)
                    ContentActivity.activeInstance.finish();
                i.putExtra("isNoti", launchIntent.getBooleanExtra("isNoti", false));
                i.putExtra("type", startMenu);

                // The id extra, or 0 when absent, is passed to dbManager.identifyUpdate before the
                // screen starts.
                dbManager.identifyUpdate(launchIntent.getIntExtra("id", 0));

                // Types 0, 1, 2, 3 and 6 each copy their own filter extras; other types carry only
                // isNoti and type. Detail keys are copied only when non-null and non-empty.
                if(startMenu == 0){
                    i.putExtra("pmiResultFilterDTO.treeEquipNo", launchIntent.getStringExtra("pmiResultFilterDTO.treeEquipNo"));
                    i.putExtra("pmiResultFilterDTO.inspDateFrom", launchIntent.getStringExtra("pmiResultFilterDTO.inspDateFrom"));
                    i.putExtra("pmiResultFilterDTO.inspDateTo", launchIntent.getStringExtra("pmiResultFilterDTO.inspDateTo"));
                    i.putExtra("pmiResultFilterDTO.pmiStatus", launchIntent.getStringExtra("pmiResultFilterDTO.pmiStatus"));
                    i.putExtra("pmiResultFilterDTO.isNoDesg", launchIntent.getStringExtra("pmiResultFilterDTO.isNoDesg"));
                    i.putExtra("pmiResultFilterDTO.mngUserId", launchIntent.getStringExtra("pmiResultFilterDTO.mngUserId"));
                    i.putExtra("pmiResultFilterDTO.mngDeptNo", launchIntent.getStringExtra("pmiResultFilterDTO.mngDeptNo"));
                    i.putExtra("filterDTO.searchText", launchIntent.getStringExtra("filterDTO.searchText"));

                    if(launchIntent.getStringExtra("pmiResultItemDTO.checkScheduleNo")!=null &&
                            !launchIntent.getStringExtra("pmiResultItemDTO.checkScheduleNo").equals(""))
                        i.putExtra("pmiResultItemDTO.checkScheduleNo", launchIntent.getStringExtra("pmiResultItemDTO.checkScheduleNo"));
                    if(launchIntent.getStringExtra("pmiResultItemDTO.inspNo")!=null &&
                            !launchIntent.getStringExtra("pmiResultItemDTO.inspNo").equals(""))
                        i.putExtra("pmiResultItemDTO.checkScheduleNo", launchIntent.getStringExtra("pmiResultItemDTO.inspNo"));
                    if(launchIntent.getStringExtra("pmiResultItemDTO.inspTimeNo")!=null &&
                            !launchIntent.getStringExtra("pmiResultItemDTO.inspTimeNo").equals(""))
                        i.putExtra("pmiResultItemDTO.inspTimeNo", launchIntent.getStringExtra("pmiResultItemDTO.inspTimeNo"));
                }
                else if(startMenu == 2){
                    i.putExtra("filterDTO.searchText", launchIntent.getStringExtra("filterDTO.searchText"));
                    i.putExtra("woReqFilterDTO.mngDeptNo", launchIntent.getStringExtra("woReqFilterDTO.mngDeptNo"));
                    i.putExtra("woReqFilterDTO.reqType", launchIntent.getStringExtra("woReqFilterDTO.reqType"));
                    i.putExtra("woReqFilterDTO.woReqStatus", launchIntent.getStringExtra("woReqFilterDTO.woReqStatus"));
                    if(launchIntent.getStringExtra("woReqDetailDTO.reqNo")!=null &&
                            !launchIntent.getStringExtra("woReqDetailDTO.reqNo").equals(""))
                        i.putExtra("woReqDetailDTO.reqNo", launchIntent.getStringExtra("woReqDetailDTO.reqNo"));
                }
                else if(startMenu == 1){
                    i.putExtra("filterDTO.searchText", launchIntent.getStringExtra("filterDTO.searchText"));
                    if(launchIntent.getStringExtra("woReqDetailDTO.reqNo")!=null &&
                            !launchIntent.getStringExtra("woReqDetailDTO.reqNo").equals(""))
                        i.putExtra("woReqDetailDTO.reqNo", launchIntent.getStringExtra("woReqDetailDTO.reqNo"));
                }
                else if(startMenu == 3){
                    i.putExtra("woOrdFilterDTO.woStatus", launchIntent.getStringExtra("woOrdFilterDTO.woStatus"));
                    i.putExtra("woOrdFilterDTO.workDateFrom", launchIntent.getStringExtra("woOrdFilterDTO.workDateFrom"));
                    i.putExtra("woOrdFilterDTO.workDateTo", launchIntent.getStringExtra("woOrdFilterDTO.workDateTo"));
                    i.putExtra("woOrdFilterDTO.woNo", launchIntent.getStringExtra("woOrdFilterDTO.woNo"));
                    i.putExtra("woOrdFilterDTO.equipNo", launchIntent.getStringExtra("woOrdFilterDTO.equipNo"));
                    i.putExtra("woOrdFilterDTO.isNoDesg", launchIntent.getStringExtra("woOrdFilterDTO.isNoDesg"));
                    i.putExtra("woOrdFilterDTO.mngUserId", launchIntent.getStringExtra("woOrdFilterDTO.mngUserId"));
                    i.putExtra("woOrdFilterDTO.mngDeptNo", launchIntent.getStringExtra("woOrdFilterDTO.mngDeptNo"));
                    i.putExtra("woOrdFilterDTO.isPrePmDesg", launchIntent.getStringExtra("woOrdFilterDTO.isPrePmDesg"));
                    i.putExtra("woOrdFilterDTO.prePmWoNo", launchIntent.getStringExtra("woOrdFilterDTO.prePmWoNo"));
                    i.putExtra("filterDTO.searchText", launchIntent.getStringExtra("filterDTO.searchText"));
                    if(launchIntent.getStringExtra("woOrdDetailDTO.woNo")!=null &&
                            !launchIntent.getStringExtra("woOrdDetailDTO.woNo").equals(""))
                        i.putExtra("woOrdDetailDTO.woNo", launchIntent.getStringExtra("woOrdDetailDTO.woNo"));
                }else if(startMenu == 6){
                    i.putExtra("apoProDTO.appStatus", launchIntent.getStringExtra("apoProDTO.appStatus"));
                    i.putExtra("filterDTO.searchText", launchIntent.getStringExtra("filterDTO.searchText"));
                    if(launchIntent.getStringExtra("woAppListDTO.appDocNo")!=null &&
                            !launchIntent.getStringExtra("woAppListDTO.appDocNo").equals(""))
                        i.putExtra("woAppListDTO.appDocNo", launchIntent.getStringExtra("woAppListDTO.appDocNo"));
                    if(launchIntent.getStringExtra("apoProDTO.appDocNo")!=null &&
                            !launchIntent.getStringExtra("apoProDTO.appDocNo").equals(""))
                        i.putExtra("apoProDTO.appDocNo", launchIntent.getStringExtra("apoProDTO.appDocNo"));
                }
                // A channel launch sets a selector to a fixed package's launch intent and starts
                // for result with code 463216, which onActivityResult waits for to pass results
                // back.
                if(launchIntent.getBooleanExtra("fromChannel", false)){
                    i.putExtra("fromChannel", true);
                    i.setSelector(getPackageManager().getLaunchIntentForPackage("com.examplecorp.channel"));
                    startActivityForResult(i, 463216);
                }
                else
                    startActivity(i);
            } else {
                // The toast joins the menu title with Config.common_cmsg010 through the Korean
                // particle "의".
                Function.setToast(MainActivity.this, Config.menuTitle.get(startMenu) + "의 " + Config.common_cmsg010);

                // 권한이 없으면 메뉴로 이동
                Intent intent = new Intent(this, MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }

        else {
            // 메뉴로 이동
            Intent intent = new Intent(this, MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // A channel launch keeps this activity alive so it can pass the ContentActivity result
        // back; every other path closes it.
        if(!launchIntent.getBooleanExtra("fromChannel", false))
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ApkGuard 를 먼저 로드한다
        int apkGuardStatus = ApkGuard.status;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        Context mReceiver = getApplicationContext();
        PackageManager mPackageManager = mReceiver.getPackageManager();

        // 디버그 빌드 여부에 따라 AppLog 출력 여부 결정
        try {
            // AppLog prints only when the installed package has FLAG_DEBUGGABLE set; if the lookup
            // fails the flag is not changed.
            ApplicationInfo mApplicationInfo = mPackageManager.getApplicationInfo(mReceiver.getPackageName(), 0);
            AppLog.isDebuggable = (mApplicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
        	String message = e.getMessage();
            Log.w("===== LogEx =====", message);
        }

        backButtonHandler = new BackButtonHandler(this);
        dbManager = DBManager.getInstance(this);

        versionText1 = (CustomTextView)findViewById(R.id.version_text1);
        versionText2 = (CustomTextView)findViewById(R.id.version_text2);
        loginIdEdit = (CustomEditText) findViewById(R.id.login_id);
        // The id and company fields are pre-filled from the *_cookey keys, which are separate from
        // the loginId and companyNo that showLoginForm uses.
        loginIdEdit.setText(Function.getStringData(this, "JUMP_LOG", "loginId_cookey"));
        passwordEdit = (CustomEditText) findViewById(R.id.password);
        companyNoEdit = (CustomEditText) findViewById(R.id.company_no);
        companyNoEdit.setText(Function.getStringData(this, "JUMP_LOG", "companyNo_cookey"));
        loginArea = (LinearLayout) findViewById(R.id.main_login_area);
        introArea = (LinearLayout) findViewById(R.id.main_intro_area);

        loginButton = (CustomButton) findViewById(R.id.main_login_btn);
        loginButton.setText(R.string.index_login);
        // Fields are checked in the order id, password, company number, and the first empty one
        // shows its hint as a toast. A manual login uses action 2008.
        loginButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(ViewUtils.getInputText(loginIdEdit) == null || loginIdEdit.getText().toString().trim().equals(""))
                    Function.setToast(MainActivity.this, Config.index_msg004);
                else if(ViewUtils.getInputText(passwordEdit) == null || passwordEdit.getText().toString().trim().equals(""))
                    Function.setToast(MainActivity.this, Config.index_msg005);
                else if(ViewUtils.getInputText(companyNoEdit) == null || companyNoEdit.getText().toString().trim().equals(""))
                    Function.setToast(MainActivity.this, Config.index_msg003);
                else{
                    requestLogin(ViewUtils.getInputText(loginIdEdit), ViewUtils.getInputText(passwordEdit), companyNoEdit.getText().toString().trim(), "2008");
                }
            }
        });

        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;

            // Text size is 26/800 of the screen width in pixels, computed in integer math. For
            // example 1080 px gives 28080 / 800 = 35 px.
            versionText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDisplayMetrics().widthPixels*26/800);
            versionText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDisplayMetrics().widthPixels*26/800);

            versionText1.setText("Version : " + versionName);
            versionText2.setText("Version : " + versionName);

        } catch(PackageManager.NameNotFoundException e) {
            AppLog.error("=====LogEx=====", e.getMessage());
        }

        // 권한체크 확인
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later only the permissions not yet granted are requested.
            // runStartupChecks runs here only when none is missing, and otherwise from
            // onRequestPermissionsResult.
            final String[] PERMISSION = new String[] { Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

            ArrayList<String> permissionList = new ArrayList<String>();

            for(String perm : PERMISSION){
                int permission = PermissionChecker.checkPermission(this, perm);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(perm);
                }
            }

            if(permissionList.size() > 0)
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 81538);
            else
                runStartupChecks();
        }
        else {
            runStartupChecks();
        }

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the records BroadcastManager holds for the null receiver registered in onResume.
        // This runs under the receiversByReceiver lock, and the record is marked dead in both the
        // per-receiver and per-action maps. Both registration and removal run only while
        // Config.internetState is 1.
        if(Config.internetState == 1){
            // null 리시버 등록 해제
            BroadcastManager broadcastManager = BroadcastManager.getInstance(this);
            synchronized (broadcastManager.receiversByReceiver) {
                ArrayList<BroadcastManager.ReceiverRecord> records = broadcastManager.receiversByReceiver.remove(null);
                if (records != null) {
                    // Walking from the end means that removing an entry does not shift the indexes
                    // still to be visited.
                    for (int recordIndex = records.size() - 1; recordIndex >= 0; recordIndex--) {
                        BroadcastManager.ReceiverRecord record = records.get(recordIndex);
                        record.dead = true;
                        for (int actionIndex = 0; actionIndex < record.filter.countActions(); actionIndex++) {
                            String action = record.filter.getAction(actionIndex);
                            ArrayList<BroadcastManager.ReceiverRecord> actionRecords = broadcastManager.receiversByAction.get(action);
                            if (actionRecords != null) {
                                for (int index = actionRecords.size() - 1; index >= 0; index--) {
                                    BroadcastManager.ReceiverRecord actionRecord = actionRecords.get(index);
                                    if (actionRecord.receiver == null) {
                                        actionRecord.dead = true;
                                        actionRecords.remove(index);
                                    }
                                }
                                // An action left with no receivers is removed from the map, so
                                // that no empty list stays behind.
                                if (actionRecords.size() <= 0) {
                                    broadcastManager.receiversByAction.remove(action);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(Config.internetState == 1){
            // Registers the null receiver for three registration actions; onPause removes these
            // records.
            BroadcastManager.getInstance(this).registerReceiver(null, new IntentFilter("registrationReady"));
            BroadcastManager.getInstance(this).registerReceiver(null, new IntentFilter("registrationGenerating"));
            BroadcastManager.getInstance(this).registerReceiver(null, new IntentFilter("registrationComplete"));
        }
    }

    /**
     * 시작시 체크해야 할 사항들
     */
    public final void runStartupChecks(){

        // 이전 작업에서 남겨진 임시 첨부파일 삭제
        Function.removeAllCapturedFile(this);

        // 루팅체크
        String[] path = {
                "",
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                Environment.getDataDirectory().getAbsolutePath(),
                Environment.getDownloadCacheDirectory().getAbsolutePath(),
                Environment.getRootDirectory().getAbsolutePath(),
        };
        // Each prefix in path is joined with each entry below. The first prefix is empty, so the
        // entries are also tried as plain absolute paths, which gives 5 × 15 = 75 candidate files.
        String[] checkList = {
                "/system/bin/su",
                "/system/xbin/su",
                "/system/app/SuperUser.apk",
                "/data/data/com.noshufou.android.su",
                "/system/sbin/su",
                "/sbin/su",
                "/system/etc/init.d/99SuperSUDaemon",
                "/dev/com.koushikdutta.superuser.daemon/",
                "/system/xbin/daemonsu",
                "/system/bin/failsafe/su",
                "/system/xbin/busybox",
                "/system/sd/xbin/su",
                "/data/local/su",
                "/data/local/xbin/su",
                "/data/local/bin/su"
        };
        int pcount = path.length;
        int ccount = checkList.length;
        // The candidates fill fList row by row: prefix index i and entry index j end up at
        // position i * ccount + j.
        File[] fList = new File[pcount*ccount];
        int cnt = 0;
        for( int i = 0; i < pcount; i++){
            for( int j = 0; j < ccount; j++){
                fList[cnt] = new File(path[i] + checkList[j]);
                cnt++;
            }
        }
        boolean rootCheck = false;
        // Only an existing regular file counts. The directory entry ending in "/" cannot match
        // because of isFile, and the scan stops at the first hit.
        for (File fcheck : fList) {
            if (fcheck != null && fcheck.exists() && fcheck.isFile()){
                rootCheck = true;
                break;
            }
        }

        if(rootCheck){
            // A root hit blocks the app: OK dismisses the dialog and closes it, and no further
            // startup steps run.
            final AlertDialog warningDialog = new AlertDialog.Builder(MainActivity.this).
                    setTitle(R.string.app_name).
                    setMessage("루팅 디바이스에서는 서비스를 이용하실 수 없습니다.").
                    setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.this.finish();
                        }
                    }).create();

            warningDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    ViewUtils.copyWindowAttributes(warningDialog, params);
                    params.width = ViewUtils.getDialogWidth(warningDialog);
                    warningDialog.getWindow().setAttributes(params);
                }
            });
            warningDialog.show();
        }
        else if(Build.TAGS != null && Build.TAGS.contains("test-keys")){
            // Reached only when no root file was found; a build tagged test-keys also blocks the
            // app.
            final AlertDialog warningDialog = new AlertDialog.Builder(MainActivity.this).
                    setTitle(R.string.app_name).
                    setMessage("테스트키가 감지 되었습니다. 어플리케이션을 종료합니다.").
                    setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.this.finish();
                        }
                    }).create();

            warningDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    ViewUtils.copyWindowAttributes(warningDialog, params);
                    params.width = ViewUtils.getDialogWidth(warningDialog);
                    warningDialog.getWindow().setAttributes(params);
                }
            });
            warningDialog.show();
        }
        else{
            // 루팅된 디바이스에 주로 설치되는 루팅 관련 앱 패키지명
            String rootAppPackage[] = {"com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu", "com.koushikdutta.superuser",
                    "com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk", "com.kingroot.kinguser",
                    "com.kingo.root", "com.smedialink.oneclickroot", "com.zhiqupk.root.global", "com.alephzain.framaroot",
                    "com.zachspong.temprootremovejb", "com.ramdroid.appquarantine"};
            // Lists every launcher activity and compares its package with the root-tool list.
            // break leaves only the inner loop, so the scan goes on, but a match is never undone.
            Context mContext = getApplicationContext();
            PackageManager pm = mContext.getPackageManager();
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(i, 0);
            String appPackage[] = new String[pkgAppsList.size()];


            // Sorting by display name does not change whether a match is found.
            Collections.sort(pkgAppsList, new ResolveInfo.DisplayNameComparator(pm));
            boolean isInstalled = false;

            for( int i2 = 0 ; i2 < pkgAppsList.size() ; i2++)
            {
                appPackage[i2] = ((ResolveInfo) pkgAppsList.get(i2)).activityInfo.packageName;

                // 설치된 앱의 패키지명을 루팅 앱 패키지명과 비교
                for( int i3 = 0 ; i3 < rootAppPackage.length ; i3++){
                    if( appPackage[i2].equals(rootAppPackage[i3]) ){
                        isInstalled = true;
                        break;
                    }
                }

            }

            // A match blocks the app just like a root file does; only when no package matches do
            // the settings, network and login steps below run.
            if( isInstalled ){

                final AlertDialog warningDialog = new AlertDialog.Builder(MainActivity.this).
                        setTitle(R.string.app_name).
                        setMessage("루팅 도구 앱이 설치된 디바이스에서는 서비스를 이용하실 수 없습니다.").
                        setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MainActivity.this.finish();
                            }
                        }).create();

                warningDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        ViewUtils.copyWindowAttributes(warningDialog, params);
                        params.width = ViewUtils.getDialogWidth(warningDialog);
                        warningDialog.getWindow().setAttributes(params);
                    }
                });
                warningDialog.show();
            }
            else {

                //기본 설정
                if(Function.getIntData(this, "JUMP_SETTING", "auto_download") == -1)
                    Function.setIntData(this, "JUMP_SETTING", "auto_download", 0);
                // A stored -1 for auto_download (above) or auto_upload is replaced with 0; other
                // values are kept.
                if(Function.getIntData(this, "JUMP_SETTING", "auto_upload") == -1)
                    Function.setIntData(this, "JUMP_SETTING", "auto_upload", 0);

                // 네트워크 상태
                if (Function.isNetworkConnected(this) && Function.getIntData(this, "JUMP_SETTING", "internet_state")!=0) {
                    // Online mode needs a live connection and an internet_state setting other than
                    // 0; requestLogin recomputes this before each login.
                    Config.internetState = 1;
                } else {
                    Config.internetState = 0;
                }

                // 저장된 비밀번호를 암호화하여 다시 저장
                if(!Function.getStringData(this, "JUMP_LOG", "companyNo").equals("") && !Function.getStringData(this, "JUMP_LOG", "passWord").equals("") && !Function.getStringData(this, "JUMP_LOG", "loginId").equals("")){
                    // When a plain passWord value is stored together with companyNo and loginId,
                    // it is encrypted and saved under the joined key that the login code decrypts
                    // from.
                    try{
                        AppLog.debug("COMPANYNO",	Function.getStringData(this, "JUMP_LOG", "companyNo"));
                        AppLog.debug("LOGINID",Function.getStringData(this, "JUMP_LOG", "loginId"));
                        Function.setStringData(this, "JUMP_LOG", CompanyLoginKey.join(Function.getStringData(this, "JUMP_LOG", "companyNo").trim(), Function.getStringData(this, "JUMP_LOG", "loginId")),CipherHelper.create(CompanyLoginKey.join(Function.getStringData(this, "JUMP_LOG", "companyNo").trim(), Function.getStringData(this, "JUMP_LOG", "loginId").trim())).encrypt(Function.getStringData(this, "JUMP_LOG", "passWord").trim()));
                    } catch (UnsupportedEncodingException e) { 
                        AppLog.error("=====LogEx=====", e.getMessage());
                    } catch (NoSuchAlgorithmException e) {
                        AppLog.error("=====LogEx=====", e.getMessage());
                    } catch (NoSuchPaddingException e) {
                        AppLog.error("=====LogEx=====", e.getMessage());
                    } catch (InvalidKeyException e) {
                        AppLog.error("=====LogEx=====", e.getMessage());
                    } catch (InvalidAlgorithmParameterException e) {
                        AppLog.error("=====LogEx=====", e.getMessage());
                    } catch (IllegalBlockSizeException e) {
                        AppLog.error("=====LogEx=====", e.getMessage());
                    } catch (BadPaddingException e) {
                        AppLog.error("=====LogEx=====", e.getMessage());
                    }
                }

                // Must be assigned before initAppSession or any login request, because the handler
                // and openNextScreen read launchIntent.
                launchIntent = getIntent();


                final String action = launchIntent.getAction();
                final String getType = launchIntent.getType();

                // 다른 앱에서 공유(SEND)로 진입한 경우
                if(action != null && getType != null && "android.intent.action.SEND".equals(action) &&  "text/plain".equals(getType)){
                    launchIntent.putExtra("fromChannel", true);
                    String userId = launchIntent.getStringExtra(Intent.EXTRA_SUBJECT);
                    String params = launchIntent.getStringExtra(Intent.EXTRA_TEXT);
                    String rowNumber = launchIntent.getStringExtra("CHANNEL_NO");
                    String type = launchIntent.getStringExtra("CHANNEL_TYPE");
                }
                // Online routing: a channel launch starts a session. When ContentActivity or
                // MenuActivity is already running and this is not a notification launch, the
                // activity closes, unless the URI carries deepLink=Y. All other launches start a
                // session.
                if(Config.internetState == 1) {
                    if (launchIntent.getBooleanExtra("fromChannel", false)) {
                        initAppSession();
                    }
                    else if ((ContentActivity.activeInstance != null && !launchIntent.getBooleanExtra("isNoti", false)) ||
                            (MenuActivity.activeInstance != null && !launchIntent.getBooleanExtra("isNoti", false))) {
                        Uri data = launchIntent.getData();
                        if (data == null || data.getQueryParameter("deepLink") == null || !data.getQueryParameter("deepLink").equals("Y"))
                            MainActivity.this.finish();
                        else
                            initAppSession();
                    } else {
                        initAppSession();
                    }
                } else {
                    if( launchIntent.getBooleanExtra("fromChannel", false)){
                        // Offline channel launches cannot continue. OK sets internet_state to 1
                        // and closes the app; Close, with a null listener, only dismisses the
                        // dialog.
                        final AlertDialog warningDialog = new AlertDialog.Builder(MainActivity.this).
                                setTitle(R.string.app_name).
                                setMessage(Config.app_msg053).
                                setCancelable(false).
                                setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Function.setIntData(MainActivity.this, "JUMP_SETTING", "internet_state", 1);
                                        MainActivity.this.finish();
                                    }
                                }).setNegativeButton(Config.button_close, null).create();
                        warningDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                ViewUtils.copyWindowAttributes(warningDialog, params);
                                params.width = ViewUtils.getDialogWidth(warningDialog);
                                warningDialog.getWindow().setAttributes(params);
                            }
                        });
                        warningDialog.show();
                    } else if(!dbManager.workHasTable()){   // 오프라인 데이터가 없는 경우
                        // Offline with no work table: OK sets internet_state to 1 and closes the
                        // app, so the next start can try online mode.
                        final AlertDialog warningDialog = new AlertDialog.Builder(MainActivity.this).
                                setTitle(R.string.app_name).
                                setMessage(Config.app_msg014).
                                setCancelable(false).
                                setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Function.setIntData(MainActivity.this, "JUMP_SETTING", "internet_state", 1);
                                        MainActivity.this.finish();
                                    }
                                }).create();

                        warningDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                ViewUtils.copyWindowAttributes(warningDialog, params);
                                params.width = ViewUtils.getDialogWidth(warningDialog);
                                warningDialog.getWindow().setAttributes(params);
                            }
                        });
                        warningDialog.show();
                    } else {
                        // Offline with data present logs in with stored credentials using action
                        // 2006; requestLogin still refuses when no download has been completed.
                        String loginId = Function.getStringData(this, "JUMP_LOG", "loginId");
                        String companyNo = Function.getStringData(this, "JUMP_LOG", "companyNo");

                        if(!loginId.equals("")){
                            // 자동로그인
                            try {
                                requestLogin(loginId, CipherHelper.create(CompanyLoginKey.join(companyNo, loginId)).decrypt(Function.getStringData(this, "JUMP_LOG", CompanyLoginKey.join(companyNo, loginId))), companyNo, "2006");
                            } catch (UnsupportedEncodingException e) {
                                AppLog.error("=====LogEx=====", e.getMessage());
                            } catch (NoSuchAlgorithmException e) {
                                AppLog.error("=====LogEx=====", e.getMessage());
                            } catch (NoSuchPaddingException e) {
                                AppLog.error("=====LogEx=====", e.getMessage());
                            } catch (InvalidKeyException e) {
                                AppLog.error("=====LogEx=====", e.getMessage());
                            } catch (InvalidAlgorithmParameterException e) {
                                AppLog.error("=====LogEx=====", e.getMessage());
                            } catch (IllegalBlockSizeException e) {
                                // A decryption failure falls back to the form; unlike
                                // autoLoginTask, this path keeps the stored values.
                                showLoginForm();
                                AppLog.error("=====LogEx=====", e.getMessage());
                            } catch (BadPaddingException e) {
                                showLoginForm();
                                AppLog.error("=====LogEx=====", e.getMessage());
                            }
                        }
                        else{
                            // With no stored id the form is shown, and the Config texts are
                            // applied only when they are non-null.
                            showLoginForm();
                            if(Config.index_login != null)
                                loginButton.setText(Config.index_login);
                            if(Config.index_msg004 != null)
                                loginIdEdit.setHint(Config.index_msg004);
                            if(Config.index_msg005 != null)
                                passwordEdit.setHint(Config.index_msg005);
                            if(Config.index_msg003 != null)
                                companyNoEdit.setHint(Config.index_msg003);
                        }
                    }
                }

        }
    }
    }

    /**
     * 로그인 요청
     */
    public final void requestLogin(String loginId, String password, String companyNo, String srtuAction) {

        // Shows the progress dialog, recomputes the network state, and either stops early or sends
        // a login through LogThread whose result arrives as case 300000. The srtuAction seen here
        // is 2008 for a manual login and 2006 for logins from stored or re-sent credentials.
        Function.showDialog(this,Config.app_msg038);

        // 네트워크 상태
        if (Function.isNetworkConnected(this) && Function.getIntData(this, "JUMP_SETTING", "internet_state")!=0) {
            // Same rule as runStartupChecks: connected and internet_state not 0.
            Config.internetState = 1;
        } else {
            Config.internetState = 0;
        }
        // 지정된 관리자 계정이면 별도 다이얼로그를 띄운다
        if (loginId.equals("adminuser") && password.equals("PLACEHOLDER_PASSWORD") && companyNo.equals("examplecorp")){
            // One fixed combination of id, password and company number opens ConfirmDialog3 and
            // sends no request.
            new ConfirmDialog3(this).show();
            Function.closeDialog();
            return;
        } else if( Config.internetState == 0 && Function.getStringData(this,"JUMP_SETTING", "final_download_date_to").equals("")){
            // Offline login needs a completed download (final_download_date_to non-empty). Without
            // one, a hidden form is shown; if the form is already visible, app_msg031 is shown as
            // a toast.
            if(loginArea.getVisibility() == View.GONE)
                showLoginForm();
            else
                Function.setToast(this, Config.app_msg031);
            Function.closeDialog();
            return;
        }
        // loginDTO.* carries the credentials and strutsAction carries the caller's action code.
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("loginDTO.loginId", loginId);
        postParams.put("loginDTO.passWord", password);
        postParams.put("loginDTO.companyNo", companyNo);
        postParams.put("strutsAction", srtuAction);
        // OTP values set by loginWithOtp are added only when non-empty.
        if(secretKey != null && !secretKey.equals(""))
            postParams.put("loginDTO.secretKey", secretKey);
        if(otpCode != null && !otpCode.equals(""))
            postParams.put("loginDTO.otpCode", otpCode);
        // The value returned by FirebaseInstanceId.getInstance().b() is sent as pushKey.
        postParams.put("pushKey",FirebaseInstanceId.getInstance().b());
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String bugNo = "" + pInfo.versionCode;
            // appVersion is versionName and versionCode joined by "_", for example "1.2.3_45", or
            // "unknown" when the package lookup fails.
            postParams.put("appVersion", pInfo.versionName.concat("_").concat(bugNo));
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error("=====LogEx=====", e.getMessage());
            postParams.put("appVersion", "unknown");
        }
        postParams.put("osVersion", Build.VERSION.RELEASE);
        postParams.put("deviceType", "ANDROID");
        // otpReady is sent only when the app name contains "NCP" and the login id is not "demo1".
        if (getResources().getString(R.string.app_name).indexOf("NCP")>-1 && !"demo1".equals(loginId))
            postParams.put("otpReady", "true");

        new LogThread(this, PageURL.LOG, 300000, postParams,this.messageHandler).start();
    }

    /**
     * Starts an online session: subscribes the news topic, applies a stored server URL, sets
     * missing settings to defaults, and sends either a channel login (2001) or a version check.
     * The result comes back as case 300000 or 300002.
     */
    public void initAppSession(){
        // news 토픽 구독
        TopicManager topicManager;
        // The shared TopicManager is created once under the class lock, and every later caller
        // reuses TopicManager.instance.
        synchronized (TopicManager.class) {
            if (TopicManager.instance == null) {
                TopicManager.instance = new TopicManager(FirebaseInstanceId.getInstance());
            }
            topicManager = TopicManager.instance;
        }
        // "news" is checked against topicPattern before use; a name that does not match throws
        // IllegalArgumentException.
        if (!TopicManager.topicPattern.matcher("news").matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + "news"
                    + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}");
        }
        FirebaseInstanceId instanceId = topicManager.instanceId;
        // The key is "S!" followed by the topic name and is passed on while holding the instance's
        // lock.
        String topicKey = "S!" + "news";
        synchronized (instanceId) {
            FirebaseInstanceId.h.b(topicKey);
            instanceId.c();
        }

        FirebaseInstanceId.getInstance().b();

        // 서버 URL 업데이트
        if(Function.getStringData(this, "JUMP_LOG", "JUMP_SERVER_URL") != null && !Function.getStringData(this, "JUMP_LOG", "JUMP_SERVER_URL").equals("")){
            // A non-empty stored JUMP_SERVER_URL replaces PageURL.ROOT, and setROOTPage then runs
            // with the new root before any request below is built.
            PageURL.ROOT = Function.getStringData(this, "JUMP_LOG", "JUMP_SERVER_URL");
            PageURL.setROOTPage();
        }

        // Each of setting_check1 to setting_check11 still set to -1 becomes 0; values already set
        // are kept.
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check1") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check1", 0);
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check2") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check2", 0);
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check3") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check3", 0);
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check4") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check4", 0);
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check5") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check5", 0);
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check6") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check6", 0);
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check7") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check7", 0);
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check8") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check8", 0);
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check9") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check9", 0);
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check10") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check10", 0);
        if (Function.getIntData(this, "JUMP_SETTING", "setting_check11") == -1)
            Function.setIntData(this, "JUMP_SETTING", "setting_check11", 0);

        // first_dashboard is set to 1 on each session start, without checking its current value.
        Function.setIntData(this, "JUMP_SETTING", "first_dashboard", 1);

        if( launchIntent.getBooleanExtra("fromChannel", false)){
            // 채널 로그인 요청
            HashMap<String, String> postParams2 = new HashMap<String, String>();
            String channelLoginId = launchIntent.getStringExtra(Intent.EXTRA_SUBJECT);

            postParams2.put("fromChannelString", "Y");

            // saveLabel is Y only when the APP.LABEL004 label row is missing from the database.
            postParams2.put("saveLabel", dbManager.labelSelectRow("APP.LABEL004") == null ? "Y" : "N");
            postParams2.put("strutsAction", "2001");
            postParams2.put("authKey", channelLoginId);
            // A channel login skips the version check and uses the channel's authKey; its result
            // arrives as case 300000.
            new LogThread(this, PageURL.CMAIN, 300000, postParams2,this.messageHandler).start();
        } else {
            // Version check parameters: device language, fixed app and OS type codes, installer
            // package and app signature.
            HashMap<String, String> postParams2 = new HashMap<String, String>();

            // 버전 체크 요청
            postParams2.put("lang", Locale.getDefault().getLanguage());
            postParams2.put("appOsType","ARD" );
            postParams2.put("appType", "ARD_JUMP");
            // 설치 경로, 서명 값 추가
            postParams2.put("installer", "" + getPackageManager().getInstallerPackageName(getPackageName()));
            postParams2.put("signature", "" + RootCheckHelper.getInstance().getSignature(this));

            // The result arrives as case 300002, which decides between auto login, the update
            // dialog and the login form.
            new LogThread(this, PageURL.VERSION_CHECK, 300002, postParams2,this.messageHandler).start();

        }
    }

    // 인트로 화면을 숨기고 로그인 화면 표시
    public void showLoginForm(){
        // Swaps intro for the form. When a loginId is stored, the fields are filled with the
        // stored id, the company number and the decrypted password; a decryption error only logs
        // and leaves the password field as it was.
        introArea.setVisibility(View.GONE);
        loginArea.setVisibility(View.VISIBLE);

        if(!Function.getStringData(this, "JUMP_LOG", "loginId").equals("")){
            try{
                loginIdEdit.setText(Function.getStringData(this, "JUMP_LOG", "loginId"));
                companyNoEdit.setText(Function.getStringData(this, "JUMP_LOG", "companyNo"));
                passwordEdit.setText(CipherHelper.create(CompanyLoginKey.join(Function.getStringData(this, "JUMP_LOG", "companyNo"), Function.getStringData(this, "JUMP_LOG", "loginId"))).decrypt(Function.getStringData(this, "JUMP_LOG", CompanyLoginKey.join(Function.getStringData(this, "JUMP_LOG", "companyNo"), Function.getStringData(this, "JUMP_LOG", "loginId")))));
            } catch (UnsupportedEncodingException e) {
                AppLog.error("=====LogEx=====", e.getMessage());
            } catch (NoSuchAlgorithmException e) {
                AppLog.error("=====LogEx=====", e.getMessage());
            } catch (NoSuchPaddingException e) {
                AppLog.error("=====LogEx=====", e.getMessage());
            } catch (InvalidKeyException e) {
                AppLog.error("=====LogEx=====", e.getMessage());
            } catch (InvalidAlgorithmParameterException e) {
                AppLog.error("=====LogEx=====", e.getMessage());
            } catch (IllegalBlockSizeException e) {
                AppLog.error("=====LogEx=====", e.getMessage());
            } catch (BadPaddingException e) {
                AppLog.error("=====LogEx=====", e.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug("onActivityResult", requestCode + " : " + resultCode);
        // Handles only the channel request code 463216 with result code 463217. woNoList takes
        // priority over inspNoList, and whichever one is present is returned inside a fixed
        // package's launch intent. The activity closes in this case even when neither list is
        // present; any other result leaves it open.
        if (requestCode == 463216 && resultCode == 463217) {
            String woNoList = data.getStringExtra("woNoList");
            String inspNoList = data.getStringExtra("inspNoList");
            if(woNoList != null) {
                Intent i = getPackageManager().getLaunchIntentForPackage("com.examplecorp.channel");
                i.putExtra("woNoList", woNoList);
                setResult(resultCode, i);
            }else if(inspNoList != null) {
                Intent i = getPackageManager().getLaunchIntentForPackage("com.examplecorp.channel");
                i.putExtra("inspNoList", inspNoList);
                setResult(resultCode, i);
            }
            finish();
	}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in every case. While the intro is visible it does nothing; after that,
        // BackButtonHandler decides.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(introArea.getVisibility() == View.GONE)
                    backButtonHandler.onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 81538: //  권한 획득
                // Counts negative grant results (PERMISSION_DENIED is -1). One denial closes the
                // app. An empty array, as when the request is cancelled, counts as no denial and
                // lets the startup checks run.
                int mcount = 0;
                for(int i=0; i<grantResults.length; i++){
                    if(grantResults[i] < 0){
                        mcount ++;
                    }
                }
                if(mcount > 0)
                    finish();
                else{
                    runStartupChecks();
                }
        }
    }

    public void loginWithOtp(String otpCode, String secretKey){
        // Stores the OTP values for requestLogin and sends the login again. Action 2008 with the
        // typed fields is used only when the form is visible and no loginId is stored; otherwise
        // action 2006 uses the stored id and the decrypted password, even if the form shows
        // different text.
        this.otpCode = otpCode;
        this.secretKey = secretKey;
        try {
            String loginSrtuAction;
            if(loginArea.getVisibility() != View.GONE && Function.getStringData(this, "JUMP_LOG", "loginId").equals(""))
                loginSrtuAction = "2008";
            else
                loginSrtuAction = "2006";
            if (loginSrtuAction.equals("2006"))
                requestLogin(Function.getStringData(this, "JUMP_LOG", "loginId"), CipherHelper.create(CompanyLoginKey.join(Function.getStringData(this, "JUMP_LOG", "companyNo"), Function.getStringData(this, "JUMP_LOG", "loginId"))).decrypt(Function.getStringData(this, "JUMP_LOG", CompanyLoginKey.join(Function.getStringData(this, "JUMP_LOG", "companyNo"), Function.getStringData(this, "JUMP_LOG", "loginId")))), Function.getStringData(this, "JUMP_LOG", "companyNo"), loginSrtuAction);
            else
                requestLogin(loginIdEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), companyNoEdit.getText().toString().trim(), loginSrtuAction);
        } catch (UnsupportedEncodingException e) {
            AppLog.error("=====LogEx=====", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            AppLog.error("=====LogEx=====", e.getMessage());
        } catch (NoSuchPaddingException e) {
            AppLog.error("=====LogEx=====", e.getMessage());
        } catch (InvalidKeyException e) {
            AppLog.error("=====LogEx=====", e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            AppLog.error("=====LogEx=====", e.getMessage());
        } catch (IllegalBlockSizeException e) {
            AppLog.error("=====LogEx=====", e.getMessage());
        } catch (BadPaddingException e) {
            AppLog.error("=====LogEx=====", e.getMessage());
        }
    }
}
