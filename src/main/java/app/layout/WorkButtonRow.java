/*
 * Builds one row for a WorkVO. A wide button shows the labor description and opens a dialog
 * through WorkDialogClickListener. When the user's menu entry grants A and the internet state is
 * 1, a narrower add button wired to WorkDetailClickListener follows it. buildWorkRow fills this
 * view and returns it; data must be a WorkVO.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

public class WorkButtonRow extends LinearLayout {

    public Context context;
    public DisplayMetrics metrics;

    public WorkButtonRow(Context context) {
        super(context);
        this.context = context;
        this.metrics = getResources().getDisplayMetrics();
    }

    public View buildWorkRow(Object data, boolean readOnly) {
        // The row height is 80/1260 of the screen height, e.g. 160 px at 2520 px.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260));
        this.setOrientation(LinearLayout.HORIZONTAL);
        final WorkVO wo = (WorkVO) data;
        final CustomButton button = new CustomButton(context);
        // Weights 4 and 1 split the free width 4:1 between the main and add buttons; without the
        // add button the main one takes all of it.
        ViewUtils.setWeightLayout(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.0f, button);
        // The top padding is 1/1260 of the height, 2 px at 2520 px.
        ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, button, 0, 0, 0, Gravity.CENTER);
        button.setTextColor(Color.parseColor("#FF333333"));
        // A null or empty description shows the placeholder text and disables the button; the
        // listener is still attached, but a disabled button receives no clicks.
        if (wo.getLaborDesc() != null && !wo.getLaborDesc().equals("")) {
            button.setText(wo.getLaborDesc());
        } else {
            button.setText(Config.app_msg001);
            button.setEnabled(false);
            button.setTextColor(Color.parseColor("#FF999999"));
        }
        button.setBackgroundResource(R.drawable.grey_btn_radius_background);
        button.setOnClickListener(new WorkDialogClickListener(this, wo, readOnly, button));
        this.addView(button);
        /** 추가 **/
        if (ViewUtils.hasGrant(Config.User.menu.get(Function.getRealType(3)), "A") && Config.internetState == 1) {
            final CustomButton addButton = new CustomButton(context);
            LinearLayout.LayoutParams btnParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            // The gap is 14/800 of the screen width, e.g. 28 px at 1600 px.
            btnParams2.leftMargin = metrics.widthPixels * 14 / 800;
            addButton.setLayoutParams(btnParams2);
            ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, addButton, 0, 0, 0, (Gravity.CENTER));
            addButton.setTextColor(Color.parseColor("#FF333333"));
            addButton.setText(Config.button_add);
            addButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
            // In read-only mode the add button stays in the row but is disabled and greyed.
            if (readOnly) {
                ViewUtils.setButtonState(addButton, false, "#FF999999");
            }
            // The listener receives the main button, not addButton.
            addButton.setOnClickListener(new WorkDetailClickListener(this, wo, readOnly, button));
            this.addView(addButton);
        }
        return this;
    }
}
