/*
 * Click handler that clears the search input of the given RequestList by setting its text to an
 * empty string.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.view.RequestList;

public class ClearTextClickListener5 implements View.OnClickListener {

    public final RequestList list;

    public ClearTextClickListener5(RequestList context) {
        this.list = context;
    }

    @Override
    public void onClick(View view) {
        list.searchInput.setText("");
    }
}
