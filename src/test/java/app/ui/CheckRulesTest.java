/*
 * Builds a real InspectionDetailView under Robolectric with one numeric item (range 20..80) and
 * one text item, then drives it through its EditTexts and Save button. The Config statics supply
 * the status codes and the button and message texts the view shows, which the assertions compare
 * against. statusAfter returns the rating and saveWith the toast that each input produces.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The rules an inspection result rests on: status rating against the range, value limits on save. */
@RunWith(RobolectricTestRunner.class)
public class CheckRulesTest {
    Activity activity;
    InspectionDetailView view;

    @Before
    public void setUp() {
        // Config fields are static, so they are set before the view is built in every test.
        Config.check_status = Arrays.asList(new CodeVO("G", "Good"), new CodeVO("C", "Caution"), new CodeVO("B", "Bad"));
        Config.button_saveclose = "Save";
        Config.button_ok = "OK";
        Config.app_msg066 = "too long";
        Config.app_msg068 = "too many decimals";
        Config.work_resnotes = "Remark ";
        HashMap<String, String> grant = new HashMap<>();
        grant.put("screen", "PMI_DETAIL");
        grant.put("button", "SAVECLOSE");
        Config.buttonGrant.add(grant);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> header = new HashMap<>();
        for (String[] kv : new String[][]{{"editable", "Y"}, {"isComp", "N"}, {"isResult", "N"}, {"conUncheck", "N"}, {"inspNo", "1"},
                {"inspTempNo", "301"}, {"checkDesc", "Pump"}, {"equipNo", "1101"}, {"remarks", ""}, {"resultRemarks", ""}})
            header.put(kv[0], kv[1]);
        List<CheckVO> items = new ArrayList<>();
        items.add(item("11", "NUM", "20", "80"));
        items.add(item("12", "TXT", "", ""));
        // viewMap keys end in the item's list index, so checkValue0 is the numeric item and
        // checkValue1 the text item.
        view = new InspectionDetailView(activity, new CheckDetailDataVO(items, header, new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
        view.buildView();
        activity.setContentView(view);
    }

    static CheckVO item(String no, String type, String min, String max) {
        CheckVO vo = new CheckVO();
        vo.setInspItemNo(no);
        vo.setInputType(type);
        vo.setCheckInfo("item " + no);
        vo.setCheckMin(min);
        vo.setCheckMax(max);
        vo.setCheckValue("");
        vo.setCheckStatus("");
        vo.setCheckRemark("");
        return vo;
    }

    String statusAfter(CheckVO range, String value) {
        CheckVO vo = (CheckVO) view.checkList.get(0);
        // The range is read from the live CheckVO when the text changes, so it must be set before
        // setText; the range item's own number is ignored.
        vo.setCheckMin(range.getCheckMin());
        vo.setCheckMax(range.getCheckMax());
        ((EditText) view.viewMap.get("checkValue0")).setText(value);
        // The rating is the CodeVO tag on the status view: "55" within 20..80 gives G, and "81"
        // gives C.
        return ((CodeVO) view.viewMap.get("checkStatus0").getTag()).getKey();
    }

    @Test
    public void numberIsRatedAgainstItsRange() {
        assertEquals("G", statusAfter(item("", "NUM", "20", "80"), "55"));
        assertEquals("C", statusAfter(item("", "NUM", "20", "80"), "81"));
        assertEquals("C", statusAfter(item("", "NUM", "20", "80"), "19.5"));
        // only a minimum, only a maximum; a bound of 0 is no bound
        assertEquals("C", statusAfter(item("", "NUM", "20", ""), "5"));
        assertEquals("G", statusAfter(item("", "NUM", "20", ""), "500"));
        assertEquals("C", statusAfter(item("", "NUM", "0", "10"), "11"));
        assertEquals("G", statusAfter(item("", "NUM", "0", "10"), "-3"));
        assertEquals("G", statusAfter(item("", "NUM", "", ""), "99999"));
        // a lone sign or point is not rated (the last rating stays)
        assertEquals("G", statusAfter(item("", "NUM", "20", "80"), "-"));
        // a negative minimum is no bound, but the maximum still holds; "-." is not rated either
        assertEquals("C", statusAfter(item("", "NUM", "-10", "10"), "11"));
        // Rated C only because the previous call left C; "-." itself is skipped.
        assertEquals("C", statusAfter(item("", "NUM", "20", "80"), "-."));
    }

    String saveWith(String number) {
        ((EditText) view.viewMap.get("checkValue0")).setText(number);
        // Reset first, so the returned toast can only come from this save.
        ShadowToast.reset();
        findByText(view, "Save").performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm click posted, so the toast exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void saveRejectsValuesOutOfLimits() {
        // Eleven integer digits exceed the limit and 1.2345 has four decimals; with both faults,
        // the length message is the one shown.
        assertEquals("too long", saveWith("12345678901"));
        assertEquals("too many decimals", saveWith("1.2345"));
        assertEquals("too long", saveWith("12345678901.5"));
        // a text value is cut at 12 characters as it is entered
        ((EditText) view.viewMap.get("checkValue1")).setText("abcdefghijklm");
        assertEquals("abcdefghijkl", ((EditText) view.viewMap.get("checkValue1")).getText().toString());
        ((EditText) view.viewMap.get("checkRemark0")).setText(new String(new char[201]).replace('\0', 'x'));
        // The message is work_resnotes followed by app_msg066; the empty value passes, so only the
        // 201-character remark fails.
        assertEquals("Remark too long", saveWith(""));
    }

    static View findByText(View v, String text) {
        // Searches depth-first and the first match wins; buttons are TextViews, so this finds the
        // Save button by its label, or returns null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findByText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
