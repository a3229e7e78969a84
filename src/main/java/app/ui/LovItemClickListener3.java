/*
 * Copies the LOV row the user tapped into the part form. Part number, description and unit price
 * go to edit fields in the dialog's viewMap, the spec goes to the parent PartDialog's spec field,
 * and then the dialog closes.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.vo.LovVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;

public class LovItemClickListener3 implements AdapterView.OnItemClickListener {
    public final LovSearchDialog2 lovDialog;

    public LovItemClickListener3(LovSearchDialog2 dialog) {
        this.lovDialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row must carry its LovVO as its view tag. A mapped view of another type fails the
        // cast with ClassCastException, and a missing map key gives a NullPointerException.
        LovVO lovData = (LovVO) view.getTag();
        CustomEditText partNoField = (CustomEditText) lovDialog.viewMap.get("partNo");
        partNoField.setText(lovData.getPartNo());

        CustomEditText partDescField = (CustomEditText) lovDialog.viewMap.get("partDesc");
        partDescField.setText(lovData.getDescription());

        CustomEditText unitPriceField = (CustomEditText) lovDialog.viewMap.get("unitPrice");
        unitPriceField.setText(lovData.getUnitPrice());

        PartDialog parentScreen = lovDialog.parentScreen;
        String key = lovData.getSpec();
        ((CustomTextView) parentScreen.fieldViews.get("spec")).setText(key);

        lovDialog.dismiss();
    }
}
