/*
 * Touch handler for the menu's tabs, where kind picks the action: 0 opens a ConfirmDialog3, 1
 * opens the offline sync dialog, and any other value launches a barcode scan. Every kind darkens
 * the tab on press, restores the lighter color on release before acting, and consumes the event.
 */
package app.menu;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.menu.activity.CaptureActivityAnyOrientation;
import com.zallanix.jump.menu.activity.MenuActivity;

import app.ui.OfflineSyncDialog;
import app.ui.ConfirmDialog3;

import com.google.zxing.integration.android.IntentIntegrator;

public final class MenuTabTouchListener implements View.OnTouchListener {
    public final int kind;
    public final MenuActivity activity;
    public MenuTabTouchListener(MenuActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(kind){

            case 0:
                LinearLayout tab;
                tab = (LinearLayout) view;
                // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP, so the dialog opens only
                // on release.
                if (event.getAction() == 0) {
                    tab.setBackgroundColor(Color.parseColor("#FFD4D4D4"));
                } else if (event.getAction() == 1) {
                    tab.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
                    new ConfirmDialog3(activity).show();
                }
                // Returning true on the down event is needed for the up event to reach this
                // listener.
                return true;
            case 1:
                LinearLayout tab2;
                tab2 = (LinearLayout) view;
                if (event.getAction() == 0) {
                    tab2.setBackgroundColor(Color.parseColor("#FFD4D4D4"));
                } else if (event.getAction() == 1) {
                    tab2.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
                    new OfflineSyncDialog(activity).show();
                }
                return true;
            default:
                LinearLayout tab3;
                //QR/Barcod리더
                tab3 = (LinearLayout) view;
                if (event.getAction() == 0) {
                    tab3.setBackgroundColor(Color.parseColor("#FFD4D4D4"));
                } else if (event.getAction() == 1) {
                    tab3.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
                    // The ZXing IntentIntegrator starts the scan with
                    // CaptureActivityAnyOrientation as the capture screen, the orientation locked
                    // and no beep. The scan result comes back to the activity's onActivityResult.
                    IntentIntegrator captureLauncher = new IntentIntegrator(activity);
                    captureLauncher.setCaptureActivity(CaptureActivityAnyOrientation.class);
                    captureLauncher.addExtra("SCAN_ORIENTATION_LOCKED", Boolean.TRUE);
                    captureLauncher.addExtra("BEEP_ENABLED", Boolean.FALSE);
                    captureLauncher.initiateScan();
                }
                return true;
        }
    }
}
