/*
 * Rates a typed measurement against the CheckVO's min and max when a key is released. It reads the
 * value input and picks Config.check_status entry 0 when the value lies within the set bounds, or
 * entry 1 when it lies outside. It then writes that entry's text, plus a new CodeVO of its key and
 * text, onto the status view that CheckItemRow stored under "checkStatus" plus the row key. Bounds
 * are inclusive and either one may be blank. Blank input, no bounds or unparseable numbers leave
 * the status unchanged.
 */
package app.layout;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.util.Config;

import java.util.HashMap;

import app.log.AppLog;

public class CheckValueKeyListener implements View.OnKeyListener {
    /**
     * Position string from CheckItemRow that completes the map key of the status view.
     */
    public final String rowKey;
    public final EditText valueInput;
    public final CheckVO checkVO;
    public final HashMap views;

    public CheckValueKeyListener(CheckItemRow checkItemRow, String str, EditText editText, CheckVO checkVO, HashMap views) {
        this.rowKey = str;
        this.valueInput = editText;
        this.checkVO = checkVO;
        this.views = views;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Action 1 is ACTION_UP. Checking only on release rates each key press once, after the key
        // down has already been handled.
        if (keyEvent.getAction() == 1) {
            String str;
            StringBuilder sb;
            sb = new StringBuilder();
            sb.append("");
            sb.append("checkStatus");
            sb.append(this.rowKey);
            str = sb.toString();
            // Blank or whitespace-only input skips the rating and keeps the last status.
            if (!this.valueInput.getText().toString().trim().equals("")) {
                try {
                    String str2;
                    TextView checklistStatus;
                    // With both bounds set the range is inclusive: for min 10 and max 20, the
                    // value 20 gives entry 0, while 20.5 or 9 gives entry 1.
                    if (this.checkVO.getMin() != null && !this.checkVO.getMin().equals("") && this.checkVO.getMax() != null && !this.checkVO.getMax().equals("")) {
                        float parseFloat = Float.parseFloat(this.checkVO.getMin());
                        float parseFloat2 = Float.parseFloat(this.checkVO.getMax());
                        float parseFloat3 = Float.parseFloat(this.valueInput.getText().toString().trim());
                        if (parseFloat > parseFloat3 || parseFloat2 < parseFloat3) {
                            checklistStatus = (CustomTextView) this.views.get(str);
                            // The tag is a new CodeVO copying the entry's key and text, whereas
                            // CheckItemRow tags the list entry object itself.
                            checklistStatus.setTag(new CodeVO(Config.check_status.get(1).getKey(), Config.check_status.get(1).getText()));
                            checklistStatus = (CustomTextView) this.views.get(str);
                            str2 = Config.check_status.get(1).getText();
                        } else {
                            checklistStatus = (CustomTextView) this.views.get(str);
                            checklistStatus.setTag(new CodeVO(Config.check_status.get(0).getKey(), Config.check_status.get(0).getText()));
                            checklistStatus = (CustomTextView) this.views.get(str);
                            str2 = Config.check_status.get(0).getText();
                        }
                    } else if (this.checkVO.getMin() != null && !this.checkVO.getMin().equals("") && (this.checkVO.getMax() == null || this.checkVO.getMax().equals(""))) {
                        if (Float.parseFloat(this.checkVO.getMin()) > Float.parseFloat(this.valueInput.getText().toString().trim())) {
                            ((CustomTextView) this.views.get(str)).setTag(new CodeVO(Config.check_status.get(1).getKey(), Config.check_status.get(1).getText()));
                            checklistStatus = (CustomTextView) this.views.get(str);
                            str2 = Config.check_status.get(1).getText();
                        } else {
                            ((CustomTextView) this.views.get(str)).setTag(new CodeVO(Config.check_status.get(0).getKey(), Config.check_status.get(0).getText()));
                            checklistStatus = (CustomTextView) this.views.get(str);
                            str2 = Config.check_status.get(0).getText();
                        }
                    } else {
                        // When no bound is set this returns without touching the status. Otherwise
                        // only max is set, and values above it give entry 1.
                        if ((this.checkVO.getMin() != null && !this.checkVO.getMin().equals("")) || this.checkVO.getMax() == null || this.checkVO.getMax().equals("")) {
                            return false;
                        }
                        if (Float.parseFloat(this.checkVO.getMax()) < Float.parseFloat(this.valueInput.getText().toString().trim())) {
                            ((CustomTextView) this.views.get(str)).setTag(new CodeVO(Config.check_status.get(1).getKey(), Config.check_status.get(1).getText()));
                            checklistStatus = (CustomTextView) this.views.get(str);
                            str2 = Config.check_status.get(1).getText();
                        } else {
                            ((CustomTextView) this.views.get(str)).setTag(new CodeVO(Config.check_status.get(0).getKey(), Config.check_status.get(0).getText()));
                            checklistStatus = (CustomTextView) this.views.get(str);
                            str2 = Config.check_status.get(0).getText();
                        }
                    }
                    checklistStatus.setText(str2);
                    return false;
                } catch (NumberFormatException e) {
                    sb = new StringBuilder();
                    sb.append("");
                    sb.append("=====LogEx=====");
                    AppLog.error(sb.toString(), e.getMessage());
                } catch (Exception e2) {
                    sb = new StringBuilder();
                    sb.append("");
                    sb.append("=====LogEx=====");
                    AppLog.error(sb.toString(), e2.getMessage());
                }
            }
        }
        // Returning false never consumes the key, so the input still handles every key as usual.
        return false;
    }

}
