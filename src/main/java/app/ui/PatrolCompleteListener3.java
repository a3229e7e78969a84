/*
 * Handles a patrol thread's result. On success it closes the Function dialog and calls
 * panel.close(true). On failure it closes the dialog and shows the message as a toast.
 */
package app.ui;

import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.util.Function;

public class PatrolCompleteListener3 implements PatrolThread.OnCompleteListener {
    public final PatrolController panel;

    public PatrolCompleteListener3(PatrolController panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(int what, Object result) {
        // result must be a String, or this cast throws a ClassCastException.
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
