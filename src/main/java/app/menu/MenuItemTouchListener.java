/*
 * Touch handler for one menu row, identified by its position in the user's menu list. A press
 * switches the row to its highlighted icon and colors. A release restores them and then acts on
 * the item's index: 97 and 99 open dialogs, 98 asks to switch between online and offline mode and
 * restarts at MainActivity, and any other index opens ContentActivity with that index as its type.
 */
package app.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.OfflineSyncDialog;
import app.ui.PushListDialog;

import app.layout.ViewUtils;

import app.log.AppLog;

public class MenuItemTouchListener implements View.OnTouchListener {
    public final MenuActivity activity;
    public final int position;

    public MenuItemTouchListener(MenuActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view must be a LinearLayout whose first child is an ImageView and second a
        // CustomTextView, or the casts below throw.
        LinearLayout menu = (LinearLayout)v;
        // Only down and up change anything; other actions, such as moves, fall through and are
        // still consumed.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            menu.setBackgroundColor(Color.parseColor("#FFAB171C"));
            ((ImageView) menu.getChildAt(0)).setBackgroundResource(Config.User.menu.get(position).getIconOn());
            ((CustomTextView) menu.getChildAt(1)).setTextColor(Color.parseColor("#FFFFFFFF"));
        }else if(event.getAction() == MotionEvent.ACTION_UP) {
            // The item's action runs only on release, after the row is back to its normal look.
            menu.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            ((ImageView) menu.getChildAt(0)).setBackgroundResource(Config.User.menu.get(position).getIcon());
            ((CustomTextView) menu.getChildAt(1)).setTextColor(Color.parseColor("#FF333333"));

            // Holds the dialog that branch 97 or 99 creates.
            Dialog dialog;
            if (Config.User.menu.get(position).getIndex() == 97) {
                dialog = new PushListDialog(activity, null);
                dialog.show();

            }else if (Config.User.menu.get(position).getIndex() == 98) {
                //온라인/오프라인 전환
                if (Config.internetState == 1) {
                    // Switching offline is offered only when the value stored under
                    // final_download_date_to is non-empty; otherwise a toast is shown instead.
                    if (!Function.getStringData(activity, "JUMP_SETTING", "final_download_date_to").equals("")) {
                        AlertDialog alert = new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(Config.app_msg033).setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Stores 0 under internet_state, then clears the static activity
                                // references of ContentActivity and MenuActivity before
                                // restarting.
                                Function.setIntData(activity, "JUMP_SETTING", "internet_state", 0);
                                ContentActivity.activeInstance = null;
                                MenuActivity.activeInstance = null;
                                // Starting MainActivity and finishing this menu makes the app
                                // start again in the newly stored mode.
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }).setNegativeButton(Config.button_close, null).create();
                        // Same width adjustment as DialogSizeListener, written inline for this
                        // alert.
                        alert.setOnShowListener(new DialogInterface.OnShowListener() {
                            public void onShow(DialogInterface dialog) {
                                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                ViewUtils.copyWindowAttributes(alert, params);
                                params.width = ViewUtils.getDialogWidth(alert);
                                alert.getWindow().setAttributes(params);
                            }
                        });
                        alert.show();
                    } else {
                        Function.setToast(activity, Config.app_msg031);
                    }
                } else {
                    // Going online needs a live network; without one, only a toast is shown.
                    AlertDialog alert;

                    if (Function.isNetworkConnected(activity)) {
                        alert = new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(Config.app_msg032).setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Same restart sequence as the offline branch, but it stores 1
                                // instead of 0.
                                Function.setIntData(activity, "JUMP_SETTING", "internet_state", 1);
                                ContentActivity.activeInstance = null;
                                MenuActivity.activeInstance = null;
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }).setNegativeButton(Config.button_close, null).create();
                        alert.setOnShowListener(new DialogInterface.OnShowListener() {
                            public void onShow(DialogInterface dialog) {
                                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                ViewUtils.copyWindowAttributes(alert, params);
                                params.width = ViewUtils.getDialogWidth(alert);
                                alert.getWindow().setAttributes(params);
                            }
                        });
                        alert.show();
                    } else {
                        Function.setToast(activity, Config.app_msg013);
                    }
                }

            }else if (Config.User.menu.get(position).getIndex() == 99) {
                dialog = new OfflineSyncDialog(activity);
                dialog.show();
            } else {
                Config.User.menu.get(position).getIndex();
                // In online mode with no network, ordinary items show a toast and stop here.
                // Offline mode opens content without checking the network.
                if(Config.internetState == 1 && !Function.isNetworkConnected(activity)){
                    Function.setToast(activity, Config.app_msg019);
                    return true;
                }

                AppLog.debug("type", ""+Config.User.menu.get(position).getIndex());
                Intent intent = new Intent(activity, ContentActivity.class);
                // ContentActivity receives the item index as type and a pass_menu flag. CLEAR_TOP
                // reuses a ContentActivity already in the task instead of stacking another one.
                intent.putExtra("type", Config.User.menu.get(position).getIndex());
                intent.putExtra("pass_menu", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                // Cleared after finish so the static reference does not outlive the finished menu.
                MenuActivity.activeInstance = null;
            }
        }
        // Consuming the down event is what keeps this row receiving the matching up event.
        return true;
    }

}
