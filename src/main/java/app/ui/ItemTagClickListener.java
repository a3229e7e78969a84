/*
 * Opens the work order whose number is stored as the clicked row view's tag. A tag that is not a
 * String fails the cast.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.view.WorkList;

public class ItemTagClickListener implements AdapterView.OnItemClickListener {

    public final WorkList workList;

    public ItemTagClickListener(WorkList workList){
        this.workList = workList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String woNo = (String)view.getTag();
        workList.openWorkOrder(woNo);
    }
}
