/*
 * Static helpers that fold two to four view, map or string steps into one call, so rows, dialogs
 * and request maps take fewer lines at the call site. Several helpers style one argument but add a
 * different one to a parent, or return the grandparent of another argument, so argument order
 * matters. Scaled sizes are computed as value * defaultDivisor / divisor in int arithmetic,
 * truncated toward zero. In the callers shown, width is scaled on an 800 base and height on a 1260
 * base.
 */
package app.layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.main.vo.MenuVO;
import com.zallanix.jump.util.Function;

import app.log.AppLog;

import java.util.HashMap;

public final class ViewUtils {

    /**
     * Non-null input throws ClassCastException, not NullPointerException; null passes.
     */
    public static void requireNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The builder keeps the appended value, so repeated calls pile up and the view always shows
     * the whole content.
     */
    public static void appendToView(StringBuilder builder, String value, CustomTextView view) {
        builder.append(value);
        view.setText(builder.toString());
    }

    public static String getButtonTag(CustomButton button) {
        // A button without a tag throws NullPointerException here.
        return button.getTag().toString().trim();
    }

    public static String getButtonText(CustomButton button) {
        // Surrounding whitespace is trimmed off.
        return button.getText().toString().trim();
    }

    public static String getViewTag(CustomTextView view) {
        // A view without a tag throws NullPointerException.
        return view.getTag().toString().trim();
    }

    public static String getInputText(CustomEditText editText) {
        return editText.getText().toString().trim();
    }

    public static int offsetByLength(String value, int delta) {
        // String.valueOf turns null into the four-letter text null, so null gives 4 + delta; "abc"
        // with delta -1 gives 2.
        return String.valueOf(value).length() + delta;
    }

    /**
     * Returns the builder's whole content, including whatever it held before.
     */
    public static String concatStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Appends in argument order and returns nothing; read the result from builder.
     */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    // Map utilities
    public static Object getMapValue(String prefix, int index, String suffix, String tag, HashMap map) {
        // The key is built exactly as in buildIndexedKey; a missing key gives null.
        return map.get(prefix + index + suffix + tag);
    }

    /**
     * Returns a mutable HashMap, so callers can keep adding request entries.
     */
    public static HashMap singleEntryMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Hides the soft keyboard for target's window, then returns a new one-entry map that does not
     * depend on the hide call.
     */
    public static HashMap hideKeyboardWithEntry(CustomEditText target, InputMethodManager inputManager,
                                         int flags, String mapKey, String mapValue) {
        inputManager.hideSoftInputFromWindow(target.getWindowToken(), flags);
        HashMap<String, String> map = new HashMap<>();
        map.put(mapKey, mapValue);
        return map;
    }

    // Padding helpers
    public static void setTextPadding(int height, int defaultDivisor, int divisor,
                               TextView view, int left, int right, int bottom,
                               float textScale, int unit) {
        // The scaled value becomes the top padding, e.g. 2520, 10 and 1260 give 20 px. textScale
        // multiplies the current size in pixels, so unit should be the pixel unit to keep that
        // meaning.
        view.setPadding(left, height * defaultDivisor / divisor, right, bottom);
        view.setTextSize(unit, view.getTextSize() * textScale);
    }

    public static void setViewPadding(int height, int defaultDivisor, int divisor, CustomTextView view,
                               int top, int right, int bottom, int gravity) {
        // Here the scaled value becomes the left padding.
        view.setPadding(height * defaultDivisor / divisor, top, right, bottom);
        view.setGravity(gravity);
    }

    public static void setEditPadding(int height, int defaultDivisor, int divisor, CustomEditText editText,
                               int left, int top, int bottom) {
        // Here the scaled value becomes the right padding.
        editText.setPadding(left, top, height * defaultDivisor / divisor, bottom);
    }

    public static int computeOffset(int width, int height, int gap, int defaultValue) {
        // Subtracts width*height/gap from defaultValue: 100, 2 and 4 with 10 give 10 - 50 = -40. A
        // gap of 0 throws ArithmeticException.
        return defaultValue - width * height / gap;
    }

    // AbsListView
    public static void setListLayout(int width, int height, LinearLayout layout, int orientation) {
        // AbsListView.LayoutParams is the type a row needs as a direct child of a list view.
        layout.setLayoutParams(new AbsListView.LayoutParams(width, height));
        layout.setOrientation(orientation);
    }

    // LinearLayout basics
    public static void setLinearLayout(int width, int height, LinearLayout layout,
                                int orientation, int background) {
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        layout.setOrientation(orientation);
        layout.setBackgroundResource(background);
    }

    public static void setupBackgroundLayout(LinearLayout layout, LinearLayout.LayoutParams params,
                                      int orientation, int background) {
        layout.setLayoutParams(params);
        layout.setOrientation(orientation);
        layout.setBackgroundResource(background);
    }

    public static void setLayoutSize(int width, int height, LinearLayout layout, int gravity, int orientation) {
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        layout.setGravity(gravity);
        layout.setOrientation(orientation);
    }

    public static void applyLayout(LinearLayout target, LinearLayout.LayoutParams params,
                            int orientation, int gravity) {
        target.setLayoutParams(params);
        target.setOrientation(orientation);
        target.setGravity(gravity);
    }

    // TextView/Button setup helpers
    public static void setSingleLineView(int width, int height, TextView view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        view.setSingleLine();
    }

    /**
     * view gets the ellipsis and color while child is what goes into parent; pass the same view
     * twice to style it and add it.
     */
    public static void setEllipsizeAndAdd(TextView view, TextUtils.TruncateAt ellipsize,
                                   String color, LinearLayout parent, TextView child) {
        view.setEllipsize(ellipsize);
        view.setTextColor(Color.parseColor(color));
        parent.addView(child);
    }

    public static void setColoredView(int width, int height, CustomTextView view, String color) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        view.setTextColor(Color.parseColor(color));
    }

    public static void styleButton(CustomButton button, LinearLayout.LayoutParams params, String color,
                            int background) {
        button.setLayoutParams(params);
        button.setTextColor(Color.parseColor(color));
        button.setBackgroundResource(background);
    }

    /**
     * layout is styled but child is added; they may be different views.
     */
    public static void addLayoutWithColor(LinearLayout layout, LinearLayout.LayoutParams params,
                                   String color, LinearLayout parent, LinearLayout child) {
        layout.setLayoutParams(params);
        layout.setBackgroundColor(Color.parseColor(color));
        parent.addView(child);
    }

    /**
     * imageView is styled but child is added to layout.
     */
    public static void addImageToLayout(ImageView imageView, LinearLayout.LayoutParams params,
                                 int background, LinearLayout layout, ImageView child) {
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(background);
        layout.addView(child);
    }

    // CodeVO helper
    public static void putCodeKey(CodeVO model, HashMap map, String key) {
        // The model's key is trimmed; a null key throws NullPointerException.
        map.put(key, model.getKey().trim());
    }

    // Misc helpers
    public static void putStoredAndValue(Context context, String storageKey, String userValue,
                                  HashMap map, String label, String tag, String value) {
        // label receives the value stored under storageKey and userValue; tag receives value as
        // given.
        map.put(label, Function.getStringData(context, storageKey, userValue));
        map.put(tag, value);
    }

    public static void putInputText(CustomEditText userInput, HashMap map, String key) {
        // Stores the trimmed text, so an input of only spaces stores an empty string.
        map.put(key, userInput.getText().toString().trim());
    }

    // Strings
    public static String concat(String first, int second) {
        // The int is appended in decimal.
        return first + second;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Joined with no separators, e.g. "a[", 2, "].", "b" gives "a[2].b".
     */
    public static String buildIndexedKey(String prefix, int index, String suffix, String tag) {
        return prefix + index + suffix + tag;
    }

    public static StringBuilder newBuilder(String value) {
        // The builder starts with value as its content; a null value throws NullPointerException.
        return new StringBuilder(value);
    }

    /**
     * Logs the builder's entire content under tag; the builder keeps what was appended.
     */
    public static void appendAndLog(StringBuilder builder, String value, String suffix, String tag) {
        builder.append(value);
        builder.append(suffix);
        AppLog.debug(tag, builder.toString());
    }

    /**
     * Toasts the builder's entire content, including anything appended before.
     */
    public static void appendAndToast(StringBuilder builder, String value, Context context) {
        Function.setToast(context, builder.append(value).toString());
    }

    /**
     * Shows the progress dialog first; the returned one-entry map does not depend on that call.
     */
    public static HashMap showDialogWithEntry(Context context, String message, String mapKey, String mapValue) {
        Function.showDialog(context, message);
        HashMap<String, String> map = new HashMap<>();
        map.put(mapKey, mapValue);
        return map;
    }

    /**
     * Compares the menu's grant, upper-cased, with grant; a menu without a grant throws
     * NullPointerException.
     */
    public static boolean hasGrant(MenuVO menu, String grant) {
        return menu.getGrant().toUpperCase().equals(grant);
    }

    // Dialog window
    public static void copyWindowAttributes(Dialog dialog, WindowManager.LayoutParams params) {
        // Copying every current attribute first means that only fields set afterwards differ from
        // the window's present state.
        params.copyFrom(dialog.getWindow().getAttributes());
    }

    /**
     * The decor view is measured only once the dialog is shown; before that this returns 0.
     */
    public static int getDialogWidth(Dialog dialog) {
        return dialog.getWindow().getDecorView().getWidth();
    }

    // View state helpers
    public static void setButtonState(Button button, boolean enabled, String color) {
        // The color string must be one Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        button.setEnabled(enabled);
        button.setTextColor(Color.parseColor(color));
    }

    public static void setEditState(EditText editText, boolean focusable, String color) {
        // Only touch focus changes; plain focusability stays as it was.
        editText.setFocusableInTouchMode(focusable);
        editText.setTextColor(Color.parseColor(color));
    }

    public static void setEditState(EditText editText, boolean focusable, String color, int background) {
        editText.setFocusableInTouchMode(focusable);
        editText.setTextColor(Color.parseColor(color));
        editText.setBackgroundResource(background);
    }

    // Layout params helpers
    public static void setSize(int width, int height, LinearLayout layout) {
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public static void setWeightLayout(int width, int height, float weight, Button button) {
        // With width 0 the weight alone sets the share of free width, as WorkButtonRow does with 4
        // and 1.
        button.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void setImageLayout(int width, int height, ImageView imageView, int background) {
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        imageView.setBackgroundResource(background);
    }

    public static void setLayoutColor(LinearLayout layout, LinearLayout.LayoutParams params, String color) {
        layout.setLayoutParams(params);
        layout.setBackgroundColor(Color.parseColor(color));
    }

    public static void styleText(TextView view, LinearLayout.LayoutParams params, float textScale, int unit,
                                 String color) {
        view.setLayoutParams(params);
        // textScale multiplies the current size in pixels, so unit should be the pixel unit.
        view.setTextSize(unit, view.getTextSize() * textScale);
        view.setTextColor(Color.parseColor(color));
    }

    public static RelativeLayout.LayoutParams relativeParams(int width, int height, int rule, int secondRule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // addRule with one argument sets the rule with no anchor view, which suits parent-relative
        // rules such as RelativeLayout.ALIGN_PARENT_RIGHT.
        params.addRule(rule);
        params.addRule(secondRule);
        return params;
    }

    /**
     * The rules go to params, while view receives viewParams.
     */
    public static void addRules(RelativeLayout.LayoutParams params, int rule, int secondRule, ImageView view,
                                RelativeLayout.LayoutParams viewParams) {
        params.addRule(rule);
        params.addRule(secondRule);
        view.setLayoutParams(viewParams);
    }

    /**
     * Returns the grandparent of view, not layout; it throws NullPointerException while view is
     * not attached two levels deep.
     */
    public static View setLayoutParamsAndGetRoot(LinearLayout layout, LinearLayout.LayoutParams params, View view) {
        layout.setLayoutParams(params);
        return (View) view.getParent().getParent();
    }

    /**
     * Returns the grandparent of view, not layout.
     */
    public static View setChildVisibility(LinearLayout layout, int index, int visibility, View view) {
        // getChildAt gives null for an index out of range, and setVisibility on it then throws.
        layout.getChildAt(index).setVisibility(visibility);
        return (View) view.getParent().getParent();
    }

    // Scaled sizes
    public static void setDividerHeight(int height, int defaultDivisor, int divisor, ListView listView) {
        // For example 2520, 1 and 1260 give a 2-pixel divider.
        listView.setDividerHeight(height * defaultDivisor / divisor);
    }

    public static void setButtonPadding(int height, int defaultDivisor, int divisor, Button button,
                                 int left, int right, int bottom) {
        // Here the scaled value becomes the top padding.
        button.setPadding(left, height * defaultDivisor / divisor, right, bottom);
    }

    public static void setButtonPadding(int height, int defaultDivisor, int divisor, Button button,
                                 int left, int right, int bottom, int gravity) {
        // Same top padding as the overload above, after which gravity is set.
        button.setPadding(left, height * defaultDivisor / divisor, right, bottom);
        button.setGravity(gravity);
    }

    public static void setLeftPadding(int width, int defaultDivisor, int divisor, TextView view,
                               int top, int right, int bottom) {
        // Scaled width becomes the left padding, e.g. 1600, 20 and 800 give 40 px.
        view.setPadding(width * defaultDivisor / divisor, top, right, bottom);
    }
}
