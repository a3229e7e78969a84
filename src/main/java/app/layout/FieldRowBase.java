/*
 * Builds a horizontal form row for a work order's used parts. A wide button shows the parts
 * summary and hands the order to WorkDetailClickListener2. When the user's menu grant is "A" and
 * Config.internetState is 1, a narrower add button is added, handled by
 * WorkDetailWithCountClickListener. Both listeners receive the summary button, so they can act on
 * it later. bindRow reads the shared Config user and connection state when it is called, so the
 * row reflects them only as they were at binding time.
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

/**
 * Parts line of a work order form, the twin of WorkButtonRow: a button with the used-parts summary
 * that opens the work order's PartDialog, and an add button for users with "A" permission online.
 */
public class FieldRowBase extends LinearLayout {

    public Context context;
    public DisplayMetrics metrics;

    public FieldRowBase(Context context) {
        super(context);
        this.context = context;
        this.metrics = getResources().getDisplayMetrics();
    }

    /** data must be a WorkVO. A null or empty parts summary shows app_msg002 and disables the button. */
    public View bindRow(Object data, boolean readOnly) {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260));
        this.setOrientation(LinearLayout.HORIZONTAL);
        WorkVO wo = (WorkVO) data;
        CustomButton button = new CustomButton(context);
        // With width 0 and weights 4.0 and 1.0, the row splits 4:1 when the add button is present;
        // alone, the summary button takes the full width.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.0f));
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#FF333333"));
        if (wo.getUsedPartDesc() != null && !wo.getUsedPartDesc().equals("")) {
            button.setText(wo.getUsedPartDesc());
        } else {
            button.setText(Config.app_msg002);
            button.setEnabled(false);
            button.setTextColor(Color.parseColor("#FF999999"));
        }
        button.setBackgroundResource(R.drawable.grey_btn_radius_background);
        button.setOnClickListener(new WorkDetailClickListener2(this, wo, readOnly, button));
        this.addView(button);
        // The grant is read from the menu entry chosen by Function.getRealType(3); only a non-null
        // grant equal to "A", in any letter case, passes.
        String grant = Config.User.menu.get(Function.getRealType(3)).getGrant();
        if (grant != null && grant.toUpperCase().equals("A") && Config.internetState == 1) {
            CustomButton addButton = new CustomButton(context);
            LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            // The gap is 14/800 of the screen width, e.g. 14 * 1080 / 800 = 18 px on a 1080-wide
            // screen.
            addParams.leftMargin = metrics.widthPixels * 14 / 800;
            addButton.setLayoutParams(addParams);
            addButton.setGravity(Gravity.CENTER);
            // On a read-only row the add button is still shown, but greyed out and disabled.
            addButton.setTextColor(Color.parseColor(readOnly ? "#FF999999" : "#FF333333"));
            addButton.setText(Config.button_add);
            addButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
            addButton.setEnabled(!readOnly);
            addButton.setOnClickListener(new WorkDetailWithCountClickListener(this, wo, readOnly, button));
            this.addView(addButton);
        }
        return this;
    }
}
