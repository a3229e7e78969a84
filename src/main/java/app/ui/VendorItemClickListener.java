/*
 * Handles a tap in the vendor list dialog: the tapped row's VendorVo is read from the view tag
 * and, in mode 202 only, its number and description go both as tag and as text into the dialog's
 * vendorNo and vendorDesc fields.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.vo.VendorVo;
import com.zallanix.jump.custom_widget.CustomEditText;

public class VendorItemClickListener implements AdapterView.OnItemClickListener {

	public final VendorListDialog dialog;

    public VendorItemClickListener(VendorListDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {

        VendorVo vo = (VendorVo) view.getTag();

        if (dialog.mode == 202) {
            ((CustomEditText) dialog.viewMap.get("vendorNo"))
                    .setTag(vo.getVendorNo());
            ((CustomEditText) dialog.viewMap.get("vendorDesc"))
                    .setTag(vo.getVendorDesc());

            ((CustomEditText) dialog.viewMap.get("vendorNo")).setText(vo
                    .getVendorNo());
            ((CustomEditText) dialog.viewMap.get("vendorDesc")).setText(vo
                    .getVendorDesc());
        }
        // Dismissal happens in every mode, so a tap in any other mode just closes the list.
        dialog.dismiss();
    }
}
