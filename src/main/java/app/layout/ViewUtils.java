package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

/**
 * Static helpers that set several view properties in one call or build request maps.
 */
public final class ViewUtils {

    /**
     * Throws ClassCastException for any non-null value; null passes without effect.
     */
    public static void requireNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The builder keeps what was appended before, so the view shows all of it, not just value.
     */
    public static void appendToView(StringBuilder builder, String value, CustomTextView view) {
        builder.append(value);
        view.setText(builder.toString());
    }

    /**
     * Throws NullPointerException when the button has no tag.
     */
    public static String getButtonTag(CustomButton button) {
        return button.getTag().toString().trim();
    }

    public static String getButtonText(CustomButton button) {
        return button.getText().toString().trim();
    }

    /**
     * Throws NullPointerException when the view has no tag.
     */
    public static String getViewTag(CustomTextView view) {
        return view.getTag().toString().trim();
    }

    public static String getInputText(CustomEditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * String.valueOf turns null into "null", so offsetByLength(null, 1) returns 5.
     */
    public static int offsetByLength(String value, int delta) {
        return String.valueOf(value).length() + delta;
    }

    /**
     * Returns the builder's entire content, including anything appended earlier.
     */
    public static String concatStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Appends with no separators; a null argument appends "null".
     */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    // Map utilities
    public static Object getMapValue(String prefix, int index, String suffix, String tag, HashMap map) {
        // The key is joined with no separators, e.g. "a", 2, "_", "b" gives "a2_b".
        return map.get(prefix + index + suffix + tag);
    }

    public static HashMap singleEntryMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Hides the keyboard first; the returned one-entry map does not depend on that call.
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
                               CustomTextView view, int left, int right, int bottom,
                               float textScale, int unit) {
        // The scaled value becomes the top padding. Multiplying before dividing keeps precision,
        // e.g. 2520 * 10 / 1260 gives 20.
        view.setPadding(left, height * defaultDivisor / divisor, right, bottom);
        // Scales the current text size, so repeated calls compound.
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
        // Multiplies before dividing, e.g. computeOffset(800, 20, 800, 100) returns 100 - 20 = 80.
        return defaultValue - width * height / gap;
    }

    // AbsListView
    public static void setListLayout(int width, int height, LinearLayout layout, int orientation) {
        // Uses AbsListView params, so the layout must be placed directly in a list-type parent.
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
    public static void setSingleLineView(int width, int height, CustomTextView view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        view.setSingleLine();
    }

    /**
     * Ellipsis and colour go to view, but parent receives child, which may be a different view.
     */
    public static void setEllipsizeAndAdd(CustomTextView view, TextUtils.TruncateAt ellipsize,
                                   String color, LinearLayout parent, CustomTextView child) {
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
     * Params and colour go to layout, while parent receives child.
     */
    public static void addLayoutWithColor(LinearLayout layout, LinearLayout.LayoutParams params,
                                   String color, LinearLayout parent, LinearLayout child) {
        layout.setLayoutParams(params);
        layout.setBackgroundColor(Color.parseColor(color));
        parent.addView(child);
    }

    /**
     * Params and background go to imageView, while layout receives child.
     */
    public static void addImageToLayout(ImageView imageView, LinearLayout.LayoutParams params,
                                 int background, LinearLayout layout, ImageView child) {
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(background);
        layout.addView(child);
    }

    // CodeVO helper
    public static void putCodeKey(CodeVO model, HashMap map, String key) {
        // The key is trimmed; a null key from the model throws NullPointerException.
        map.put(key, model.getKey().trim());
    }

    // Misc helpers
    public static void putStoredAndValue(Context context, String storageKey, String userValue,
                                  HashMap map, String label, String tag, String value) {
        // label gets the value stored under storageKey and userValue; tag gets value exactly as
        // given.
        map.put(label, Function.getStringData(context, storageKey, userValue));
        map.put(tag, value);
    }

    public static void putInputText(CustomEditText userInput, HashMap map, String key) {
        map.put(key, userInput.getText().toString().trim());
    }
}
