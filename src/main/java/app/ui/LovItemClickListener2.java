/*
 * Fills a pair of input fields on the LovSearchDialog with the code and description of the tapped
 * row, choosing the pair by owner.mode, and then closes the dialog.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.vo.LovVO;
import com.zallanix.jump.custom_widget.CustomEditText;

import java.util.HashMap;

/** LovSearchDialog 항목 클릭 시 mode에 맞는 입력칸에 코드와 설명을 채운다 */
public class LovItemClickListener2 implements AdapterView.OnItemClickListener {
    public final LovSearchDialog owner;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The LovVO comes from the row's tag, so the adapter must have set it on every row view.
        LovVO data = (LovVO) view.getTag();
        // Modes 200, 201 and 202 fill equipNo/equipDesc, parentEquip/parentEquipDesc and
        // vendorNo/vendorDesc. Those viewMap entries must be CustomEditText views. Any other mode
        // fills nothing but still dismisses the dialog.
        if (owner.mode == 200) {
            ((CustomEditText) owner.viewMap.get("equipNo")).setText(data.getCode());
            ((CustomEditText) owner.viewMap.get("equipDesc")).setText(data.getDescription());
        } else if (owner.mode == 201) {
            ((CustomEditText) owner.viewMap.get("parentEquip")).setText(data.getCode());
            ((CustomEditText) owner.viewMap.get("parentEquipDesc")).setText(data.getDescription());
        } else if (owner.mode == 202) {
            ((CustomEditText) owner.viewMap.get("vendorNo")).setText(data.getCode());
            ((CustomEditText) owner.viewMap.get("vendorDesc")).setText(data.getDescription());
        }
        owner.dismiss();
    }
    public LovItemClickListener2(LovSearchDialog owner) { this.owner = owner; }
}
