/*
 * On click, dismisses the OtpSettingDialog and then finishes its context. That context must be a
 * MainActivity for the cast to succeed.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.main.activity.MainActivity;

/** OtpSettingDialog 종료 클릭: 다이얼로그를 닫고 MainActivity 종료 */
public class ExitActivityClickListener implements View.OnClickListener {
    public final OtpSettingDialog owner;
    @Override
    public void onClick(View v) {
        owner.dismiss();
        ((MainActivity) owner.context).finish();
    }
    public ExitActivityClickListener(OtpSettingDialog owner) { this.owner = owner; }
}
