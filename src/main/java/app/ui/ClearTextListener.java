/*
 * Keeps one EditText from the constructor and sets its text to an empty string each time the view
 * carrying this listener is clicked.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.zallanix.jump.content.view.AcceptList;

/**
 * Clears the given text field when clicked.
 */
public class ClearTextListener implements View.OnClickListener {

    public final EditText field;

    public ClearTextListener(AcceptList list, EditText input) {
        this.field = input;
    }

    public void onClick(View v) {
        field.setText("");
    }
}
