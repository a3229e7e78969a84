/*
 * Click handler that does one of two things for a CheckResultView, fixed by actionType at
 * construction. An actionType of 0 opens a context menu on the clicked view; any other value asks
 * for confirmation first.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.zallanix.jump.R;
import com.zallanix.jump.util.Config;

public final class DualActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final CheckResultView host;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                CheckResultView checkResultView = this.host;
                // The tag 1 is set before the menu opens, and the host's context must be an
                // Activity for these casts to succeed.
                view.setTag(Integer.valueOf(1));
                ((Activity)checkResultView.context).registerForContextMenu(view);
                ((Activity)checkResultView.context).openContextMenu(view);
                return;
            default:
                CheckResultView resultView = this.host;
                // OK hands off to DialogClickListener with code 1, and close does nothing.
                AlertDialog alert = new AlertDialog.Builder(resultView.context)
                        .setTitle(R.string.app_name)
                        .setMessage(Config.app_msg059)
                        .setPositiveButton(Config.button_ok, new app.layout.DialogClickListener(resultView, 1))
                        .setNegativeButton(Config.button_close, null)
                        .create();
                alert.setOnShowListener(new app.layout.DialogWidthListener(alert, 2));
                alert.show();
                return;
        }
    }

    public DualActionClickListener(CheckResultView host, int actionType) {
        this.actionType = actionType;
        this.host = host;
    }
}
