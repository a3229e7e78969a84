/*
 * Closes the DocLibDialog it was built with on any click.
 */
package app.ui;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {
    public final DocLibDialog dialog;

    public DismissClickListener2(DocLibDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
