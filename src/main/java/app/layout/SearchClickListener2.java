/*
 * Opens a LovDialog on the row's context with code 101 and hands it the map that holds the row's
 * manager id and name fields.
 */
package app.layout;

import android.view.View;

import app.ui.LovDialog;

import java.util.HashMap;

public class SearchClickListener2 implements View.OnClickListener {
    public final WorkManagerRow owner;
    public final HashMap fields;

    public SearchClickListener2(WorkManagerRow workManagerRow, HashMap hashMap) {
        this.owner = workManagerRow;
        this.fields = hashMap;
    }

    @Override
    public void onClick(View view) {
        new LovDialog(this.owner.context, this.fields, 101).show();
    }
}
