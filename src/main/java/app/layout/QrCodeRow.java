/*
 * Builds one list row for a QR code record: a padded box, clickable when a listener is given,
 * holding a column of three single-line texts cut with an ellipsis at the end. The lines show
 * equipment number and description, the parent's number and description, and tag number with type.
 * buildQrCodeRow fills this view itself and returns it; data must be a QRcodeVO. Calling it twice
 * adds a second box, because no earlier child is removed.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.custom_widget.CustomTextView;


public class QrCodeRow extends LinearLayout {

    public Context context;
    public DisplayMetrics metrics;

    public QrCodeRow(Context context) {
        super(context);
        this.context = context;
        // The metrics are read once here and used for all scaled paddings.
        this.metrics = getResources().getDisplayMetrics();
    }

    public View buildQrCodeRow(Object data, OnClickListener clickListener) {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final QRcodeVO qr = (QRcodeVO) data;
        LinearLayout layout = new LinearLayout(this.context);
        // FILL_PARENT is the same constant as MATCH_PARENT.
        ViewUtils.setSize(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, layout);
        // With a null listener the box is marked not clickable, so it takes no clicks.
        if (clickListener != null) {
            layout.setClickable(true);
            layout.setOnClickListener(clickListener);
        } else {
            layout.setClickable(false);
        }
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The padding is 20/800 of the width on each side and 20/1260 of the height above and
        // below; on 1600 x 2520 px all four are 40 px.
        layout.setPadding(metrics.widthPixels * 20 / 800, metrics.heightPixels * 20 / 1260, metrics.widthPixels * 20 / 800, metrics.heightPixels * 20 / 1260);
        layout.setBackgroundResource(R.drawable.white_btn_background);
        // 정보에 대한 레이아웃
        LinearLayout textLayout = new LinearLayout(this.context);
        // Width 0 with weight 6 lets the column take the free width; as the only weighted child it
        // gets all of it.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
        textParams.weight = 6.0f;
        textLayout.setLayoutParams(textParams);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // 설비번호/설비명
        CustomTextView equipView = new CustomTextView(this.context);
        ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, equipView);
        equipView.setEllipsize(TextUtils.TruncateAt.END);
        equipView.setTextColor(Color.parseColor("#FF9D0A0E"));
        // Null fields print as the text null, since string concatenation converts them.
        equipView.setText(qr.getEquipNo() + " / " + qr.getEquipDesc());
        textLayout.addView(equipView);
        // 상위설비번호/상위설비명
        CustomTextView upperEquipView = new CustomTextView(this.context);
        ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, upperEquipView);
        upperEquipView.setEllipsize(TextUtils.TruncateAt.END);
        upperEquipView.setTextColor(Color.parseColor("#FF333333"));
        upperEquipView.setText(qr.getParentEquipNo() + " / " + qr.getParentEquipDesc());
        textLayout.addView(upperEquipView);
        // 태그번호/설비유형
        CustomTextView locationView = new CustomTextView(this.context);
        // Only this last line is given the full height, so it takes what the two lines above
        // leave.
        ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT, locationView);
        // Top padding is 10/1260 of the height, e.g. 20 px at 2520 px, and the text shrinks to
        // 80%. The last argument 0 is the pixel unit, matching getTextSize.
        ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, locationView, 0, 0, 0, 0.8f, 0);
        locationView.setEllipsize(TextUtils.TruncateAt.END);
        locationView.setTextColor(Color.parseColor("#FF999999"));
        locationView.setText(qr.getEquipTagNo() + " / " + qr.getEquipType());
        textLayout.addView(locationView);
        layout.addView(textLayout);
        this.addView(layout);
        return this;
    }
}
