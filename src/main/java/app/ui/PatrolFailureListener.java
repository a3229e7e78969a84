/*
 * Despite its name, handles both outcomes exactly like PatrolCompleteListener3. Success closes the
 * Function dialog and calls panel.close(true); failure closes it and toasts the message.
 */
package app.ui;

import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.util.Function;

public class PatrolFailureListener implements PatrolThread.OnCompleteListener {
    public final PatrolController panel;

    public PatrolFailureListener(PatrolController panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(int what, Object result) {
        // result must be a String, or the cast throws a ClassCastException.
        String response = (String) result;
        Function.closeDialog();
        panel.close(true);
    }

    @Override
    public void onFailure(String message) {
        Function.closeDialog();
        Function.setToast(panel.context, message);
    }
}
