/*
 * Opens the inspection dialog titled with the temporary number and description. Example:
 * inspTempNo T-7 and checkDesc Pump A give "T-7 / Pump A"; a description already containing T-7 is
 * used as is.
 */
package app.check;

import android.view.View;

import app.ui.BaseDialog2;

public class InspectionClickListener implements View.OnClickListener {

    public final CheckItemListView owner;

    @Override
    public void onClick(View view) {
        String custNm = owner.detailValues.get("checkDesc");
        String orderNo = owner.detailValues.get("inspTempNo");

        if(custNm.indexOf(orderNo) <= -1) {
            custNm = orderNo
                    + " / "
                    + custNm;
        }

        new BaseDialog2(
                owner.context, custNm, "INSP",
                owner.detailValues.get("inspNo"), owner).show();
    }

    public InspectionClickListener(CheckItemListView owner) {
        this.owner = owner;
    }

}
