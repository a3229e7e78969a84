/*
 * Opens a new LovDialog on each click, using the owner's context, the row's shared field map and
 * the number 100.
 */
package app.layout;

import android.view.View;

import app.ui.LovDialog;

import java.util.HashMap;

public class ReqMngUserSearchListener implements View.OnClickListener {
    public final ReqMngUserRow owner;
    /**
     * This is the map ReqMngUserRow.buildRow filled with its reqMngUserId and reqMngUserName
     * fields.
     */
    public final HashMap params;

    public ReqMngUserSearchListener(ReqMngUserRow owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        LovDialog support = new LovDialog(this.owner.context, params, 100);
        support.show();
    }
}
