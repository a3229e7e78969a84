package app.layout;

import android.app.Activity;
import android.content.DialogInterface;

import com.zallanix.jump.util.Function;

import app.ui.CheckResultView;

import java.util.Objects;

/**
 * Dialog button handler whose action depends on type. Type 0 expects target to be an AttachmentLayout.PostRequestThread; any
 * other value expects a CheckResultView.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int type;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                AttachmentLayout.PostRequestThread g = (AttachmentLayout.PostRequestThread) target;
                // A null target fails here with NullPointerException, before the dialog is closed.
                Objects.requireNonNull(g);
                // Closes the dialog first, then finishes the activity. g.owner().context must be an
                // Activity or the cast throws.
                Function.closeDialog();
                ((Activity) g.owner().context).finish();
                break;
            }
            default: {
                CheckResultView command = (CheckResultView) target;
                CheckResultView.onSubmitConfirm(command, dialog, which);
                break;
            }
        }
    }
}
