/*
 * Empties the given EditText by setting its text to an empty string each time the attached view is
 * clicked.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.zallanix.jump.content.view.WorkList;

public class ClearTextClickListener6 implements View.OnClickListener {
    public final EditText input;

    public ClearTextClickListener6(WorkList workList, EditText input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
