/*
 * Click handler for CheckDialog that stores an empty time selection for its inspNo, unchecks its
 * checkbox when one exists, then dismisses the dialog.
 */
package app.check;

import android.view.View;

import java.util.ArrayList;

public class ClearClickListener implements View.OnClickListener {

    public final CheckDialog owner;

    @Override
    public void onClick(View view) {
        owner.channelList.updateTimeList(
                owner.inspNo,
                new ArrayList<>());

        if(owner.checkBox != null) owner.checkBox.setChecked(false);
        owner.dismiss();
    }

    public ClearClickListener(CheckDialog owner) {
        this.owner = owner;
    }

}
