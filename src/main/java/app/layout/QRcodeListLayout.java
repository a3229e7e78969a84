/*
 * Renders a list of QRcodeVO items as a vertical stack of tappable rows, each with a title on the
 * left and a value on the right. bindQRcodes walks the list in order and calls createInfoRow for
 * each item. Every row except the last asks for a bottom gap, so no gap trails the list.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.custom_widget.CustomTextView;

import java.util.List;

public class QRcodeListLayout extends LinearLayout {

    public Context          context;

    public DisplayMetrics   metrics;

    public QRcodeListLayout(Context context) {
        super(context);
        this.context = context;
        metrics = this.getResources().getDisplayMetrics();
    }

    /**
     * 创建一行：左侧标题，右侧值
     */
    public final View createInfoRow(String title, String value,
                               OnClickListener listener, boolean flag) {
        // 创建最外层LinearLayout，表示一行
        LinearLayout row = new LinearLayout(context);
        // The row fills its parent in both directions; flag adds a bottom margin of
        // heightPixels*8/1260, e.g. 12 pixels on a 1920-pixel screen.
        LinearLayout.LayoutParams dayLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT);
        if (flag) {
            dayLayoutParams.bottomMargin = this.metrics.heightPixels * 8 / 1260;
        }
        row.setLayoutParams(dayLayoutParams);
        row.setClickable(true);// 添加为可点击
        row.setOrientation(LinearLayout.HORIZONTAL);// 水平方向
        // Padding scales against an 800 by 1260 reference; on a 1080 by 1920 screen that is
        // 1080*20/800 = 27 pixels left and right and 1920*20/1260 = 30 pixels top and bottom.
        row.setPadding(this.metrics.widthPixels * 20 / 800,
            this.metrics.heightPixels * 20 / 1260,
            this.metrics.widthPixels * 20 / 800,
            this.metrics.heightPixels * 20 / 1260);// 上下左右各20个padding
        row.setBackgroundResource(R.drawable.white_btn_background);// 设置背景图

        // 内层LinearLayout，包含左值标题和右值
        LinearLayout content = new LinearLayout(context);
        content.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT));
        content.setOrientation(LinearLayout.HORIZONTAL);

        // 标题左对齐
        TextView textTitle = new CustomTextView(context);
        // Title weight 3 and value weight 1 split the width 3:1; both are single-line and cut with
        // a trailing ellipsis when too long.
        textTitle.setLayoutParams(new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.WRAP_CONTENT, 3));// 横向拉伸占3个单位
        textTitle.setSingleLine(); // 单行显示
        textTitle.setEllipsize(TextUtils.TruncateAt.END);
        textTitle.setTextColor(Color.parseColor("#FF333333"));// 标题字体颜色
        textTitle.setText(title);
        content.addView(textTitle);

        // 值文本
        TextView textValue = new CustomTextView(context);
        textValue.setLayoutParams(new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1));// 横向占1个单位
        textValue.setSingleLine();
        textValue.setEllipsize(TextUtils.TruncateAt.END);
        textValue.setTextColor(Color.parseColor("#FF9D0A0E"));// 值字体颜色
        textValue.setText(value);
        content.addView(textValue);

        row.addView(content);

        // A null listener leaves the row clickable but with no click action.
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        return row;
    }

    /**
     * 绑定二维码信息
     */
    public View bindQRcodes(final Object obj) {
        this.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);
        // obj must be a List of QRcodeVO; an empty list adds no rows and returns the layout empty.
        List list = (List) obj;
        for (int i = 0; i < list.size(); i++) {
            // Only the last index passes false; with three items, rows 0 and 1 get the gap and row
            // 2 does not.
            if (i == list.size() - 1) {
                this.addView(createInfoRow(((QRcodeVO) list.get(i)).getTitle(),
                    ((QRcodeVO) list.get(i)).getValue(),
                    ((QRcodeVO) list.get(i)).getListener(), false));
            } else {
                this.addView(createInfoRow(((QRcodeVO) list.get(i)).getTitle(),
                    ((QRcodeVO) list.get(i)).getValue(),
                    ((QRcodeVO) list.get(i)).getListener(), true));
            }
        }
        return this;
    }

}
