/*
 * Updates the open pop-up through PowerOffDialogActivity's static fields. It swaps the static
 * intent that LookButtonListener later copies extras from, then rewrites the shown texts.
 */
package popup;

import android.content.Intent;

import com.zallanix.jump.main.activity.PowerOffDialogActivity;

/**
 * Shows a newly received push in the pop-up that is already open: its subject and content replace
 * the shown ones, and "look" then opens this push's intent.
 */
public class NotiPopupTask implements Runnable {
    public final String subject;
    public final String content;
    public final Intent intent;

    public NotiPopupTask(String subject, String content, Intent intent) {
        this.subject = subject;
        this.content = content;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The intent is swapped first, so "look" follows the push whose subject is now shown.
        PowerOffDialogActivity.intent = intent;
        PowerOffDialogActivity.subjectView.setText(subject);
        // the content view exists only when the pop-up was opened with content
        if (PowerOffDialogActivity.contentView != null) {
            PowerOffDialogActivity.contentView.setText(content);
        }
    }
}
