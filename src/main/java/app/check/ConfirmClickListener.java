/*
 * Click handler for CheckDialog that copies the time and time number of every checked entry into
 * CheckVO pairs. The checkbox is checked only when at least one entry was chosen. The list then
 * goes to channelList for the dialog's inspNo, and the dialog is dismissed.
 */
package app.check;

import android.view.View;

import com.zallanix.jump.content.vo.CheckVO;

import java.util.ArrayList;

public class ConfirmClickListener implements View.OnClickListener {

    public final CheckDialog owner;

    @Override
    public void onClick(View view) {
        ArrayList<CheckVO> timeList = new ArrayList<CheckVO>();
        for(int i=0; i<owner.checks.size(); i++) {
            if(owner.checks.get(i).isChecked()) {
                timeList.add(
                        new CheckVO(
                                owner.checks.get(i).getInspTime(),
                                owner.checks.get(i).getInspTimeNo()));
            }
        }

        if(timeList.size() > 0) {
            owner.checkBox.setChecked(true);
        } else {
            owner.checkBox.setChecked(false);
        }

        owner.channelList.updateTimeList(owner.inspNo, timeList);
        owner.dismiss();
    }

    public ConfirmClickListener(CheckDialog owner) {
        this.owner = owner;
    }

}
