/*
 * Each click builds and shows a LovDialog from the owner's context, the supplied map and the
 * number 100.
 */
package app.layout;

import android.view.View;

import app.ui.LovDialog;

import java.util.HashMap;

public class ReqMngUserSearchListener2 implements View.OnClickListener {
    public final ReqMngUserRowBase3 owner;
    /**
     * The map is passed straight to the dialog and not read here. The owner supplies only its
     * context.
     */
    public final HashMap params;

    public ReqMngUserSearchListener2(ReqMngUserRowBase3 owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        LovDialog support = new LovDialog(this.owner.context, params, 100);
        support.show();
    }
}
