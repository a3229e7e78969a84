/*
 * Opens a LovSearchDialog2 on click. The dialog is built from the owner's context, the given
 * parameter map and the owner's host.
 */
package app.layout;

import android.view.View;

import java.util.HashMap;

import app.ui.LovSearchDialog2;

public class SearchDialogClickListener implements View.OnClickListener {

    public final HostedRow owner;
    /**
     * The map is passed to the dialog as is; a new dialog is made on every click.
     */
    public final HashMap params;

    public SearchDialogClickListener(HostedRow owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        LovSearchDialog2 search = new LovSearchDialog2(this.owner.context, params, this.owner.host);
        search.show();
    }
}
