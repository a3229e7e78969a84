/*
 * Shows a dialog that lists patrol inspections fetched from the server one page at a time. When no
 * initial search term is given, a search box becomes a list header and each request sends the
 * typed text; otherwise the fixed term is sent and no search box is built. fetchPage marks the
 * dialog as loading and sends the request on a PatrolThread. Its callbacks append results, advance
 * pageNum and refresh the InspectionAdapter, which the first successful response creates. Layout
 * sizes scale from an 800 by 1260 reference to the screen's pixel size.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PatrolListDialog extends Dialog {

    public Context context;
    public final PatrolDialogListener listener;
    public DisplayMetrics metrics;
    /**
     * Holds every inspection received so far, across all pages, in arrival order; rows are drawn
     * from it by position.
     */
    public List<PatrolVO.InspectionInfo> inspections;
    public CustomEditText searchEdit;
    public ListView listView;
    /**
     * Filter sent with each request when there is no initial search; a non-empty response writes
     * it back into the search box.
     */
    public String searchText = "";
    /**
     * Next page to request, starting at 1. It advances only after a response with at least one
     * item, so an empty later page is asked for again on the next fetch.
     */
    public int pageNum = 1;
    /**
     * Set from the first page's result code, which that path treats as the total match count.
     */
    public int totalCount = 0;
    /**
     * Running sum of the item counts of the pages received.
     */
    public int loadedCount = 0;
    public InspectionAdapter adapter;
    public boolean reloadRequested = false;
    /**
     * True from the start of fetchPage until either callback runs; on Android N and later the
     * adapter adds ten placeholder rows while it is set.
     */
    public boolean isLoading = false;
    /**
     * Never null, because a null argument becomes an empty string; whether it is empty decides
     * whether the search bar exists.
     */
    public final String initialSearch;
    public InputMethodManager inputMethodManager;
    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    public PatrolListDialog(Context context, String search, PatrolDialogListener dialogListener) {
        super(context);
        this.initialSearch = search == null ? "" : search;
        this.listener = dialogListener;
        this.context = context;
        metrics = context.getResources().getDisplayMetrics();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The no-title feature has to be requested before setContentView, which onCreate calls
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inspections = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(context);
        // Height is 100 of 1260 reference units of screen height, e.g. a 1920 px tall screen gives
        // 1920*100/1260 = 152 px.
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (metrics.heightPixels * 100) / 1260));
        // The header gets the red colour only when Config.internetState is 1; any other value
        // gives grey.
        headerLayout.setBackgroundColor(Color.parseColor(Config.internetState == 1 ? "#FF8B3626" : "#FF444444"));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Header title
        CustomTextView titleView = new CustomTextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // The title takes 10 of the 12 weight units it shares with the close button, which takes
        // the other 2.
        titleParams.weight = 10f;
        titleView.setLayoutParams(titleParams);
        ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, titleView, 0, 0, 0, 16);
        titleView.setText(Config.patrol_check);
        titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 1.1f);
        headerLayout.addView(titleView);

        // Close button
        ImageView closeButton = new ImageView(context);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        closeParams.weight = 2f;
        closeButton.setLayoutParams(closeParams);
        closeButton.setImageResource(R.drawable.dialog_header_clear_btn);
        // The close button passes mode 2 to SearchClickListener2; the search field uses mode 0 and
        // the search button mode 1.
        closeButton.setOnClickListener(new SearchClickListener2(this, 2));
        headerLayout.addView(closeButton);
        rootLayout.addView(headerLayout);

        // List container
        LinearLayout listContainer = new LinearLayout(context);
        ViewUtils.setLayoutSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, listContainer, Gravity.CENTER, LinearLayout.VERTICAL);
        listContainer.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        // ListView
        listView = new ListView(context);
        // The list is 700/800 of the screen width, e.g. 945 px on a 1080 px wide screen.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams((metrics.widthPixels * 700) / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listParams);

        // Search bar
        if (initialSearch.isEmpty()) {
            ListView searchLayout = listView;
            LinearLayout searchContainer = new LinearLayout(context);
            // Uses AbsListView params because this container becomes a ListView header.
            searchContainer.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            searchContainer.setOrientation(LinearLayout.VERTICAL);
            searchContainer.setBackgroundColor(Color.parseColor("#FFE9E9E9"));

            LinearLayout searchBox = new LinearLayout(context);
            ViewUtils.setLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, searchBox, LinearLayout.VERTICAL, R.drawable.search_box_border);
            // Pads by 20 reference units on each side, scaled by width horizontally and by height
            // vertically.
            searchBox.setPadding((metrics.widthPixels * 20) / 800, (metrics.heightPixels * 20) / 1260, (metrics.widthPixels * 20) / 800, (metrics.heightPixels * 20) / 1260);

            LinearLayout.LayoutParams searchBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (metrics.heightPixels * 80) / 1260);
            searchBoxParams.bottomMargin = (metrics.heightPixels * 20) / 1260;
            LinearLayout searchRow = new LinearLayout(context);
            searchRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (metrics.heightPixels * 80) / 1260));
            searchRow.setOrientation(LinearLayout.HORIZONTAL);

            searchEdit = new CustomEditText(context);
            searchEdit.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            searchEdit.setBackgroundResource(R.drawable.input_border_rect);
            searchEdit.setHint(Config.app_filter02);
            searchEdit.setSingleLine();
            ViewUtils.setEditPadding(metrics.widthPixels, 80, 800, searchEdit, (metrics.widthPixels * 10) / 800, 0, 0);
            searchEdit.setOnClickListener(new SearchClickListener2(this, 0));
            searchEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));

            // The edit area takes weight 632 in the row, against the search button's 80.
            LinearLayout.LayoutParams searchEditParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 632f);
            searchEditParams.rightMargin = (metrics.widthPixels * 18) / 800;
            CustomEditText searchEditText = searchEdit;
            // The edit field and the clear button share this RelativeLayout, so the clear button,
            // added later and aligned right, sits over the field's right end.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setLayoutParams(searchEditParams);
            relativeLayout.addView(searchEditText);

            LinearLayout clearButtonLayout = new LinearLayout(context);
            RelativeLayout.LayoutParams clearButtonParams = new RelativeLayout.LayoutParams((metrics.widthPixels * 60) / 800, LinearLayout.LayoutParams.MATCH_PARENT);
            clearButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            clearButtonParams.bottomMargin = clearButtonParams.topMargin = (metrics.heightPixels * 10) / 1260;
            clearButtonParams.rightMargin = clearButtonParams.leftMargin = (metrics.widthPixels * 10) / 800;
            clearButtonLayout.setLayoutParams(clearButtonParams);
            clearButtonLayout.setClickable(true);
            clearButtonLayout.setBackgroundResource(R.drawable.white_btn_background);
            clearButtonLayout.setOnClickListener(new MultiActionClickListener(searchEditText, 0));

            ImageView clearIcon = new ImageView(context);
            ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, clearIcon, R.drawable.search_clear_btn);
            clearButtonLayout.addView(clearIcon);
            relativeLayout.addView(clearButtonLayout);
            searchRow.addView(relativeLayout);

            LinearLayout searchButtonLayout = new LinearLayout(context);
            LinearLayout.LayoutParams searchButtonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            searchButtonParams.weight = 80f;
            searchButtonLayout.setLayoutParams(searchButtonParams);
            searchButtonLayout.setClickable(true);
            searchButtonLayout.setBackgroundResource(R.drawable.white_btn_background);
            searchButtonLayout.setOnClickListener(new SearchClickListener2(this, 1));

            ImageView searchIcon = new ImageView(context);
            ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, searchIcon, R.drawable.search_btn);
            searchButtonLayout.addView(searchIcon);
            searchRow.addView(searchButtonLayout);
            searchBox.addView(searchRow);
            searchContainer.addView(searchBox);
            // Added as a non-selectable header, so it scrolls with the list and takes ListView
            // position 0, ahead of the adapter's rows.
            searchLayout.addHeaderView(searchContainer, null, false);
        }

        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(metrics.heightPixels, 1, 1260, listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setOnItemClickListener(new ListItemClickListener(this, 0));
        listView.setOnScrollListener(new PatrolListScrollListener(this));
        listContainer.addView(listView);
        rootLayout.addView(listContainer);
        setContentView(rootLayout);
        // The first page is requested as soon as the layout exists; fetchPage needs searchEdit
        // already built when there is no initial search.
        fetchPage();
    }

    public final void fetchPage() {
        // Set before notifying, so on Android N and later the adapter's count already includes the
        // placeholder rows.
        isLoading = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The progress dialog stays up until one of the callbacks closes it.
        Function.showDialog(context, Config.app_msg038);
        if (initialSearch.isEmpty()) {
            // Turning focusability off clears focus from the field, and turning touch focus back
            // on lets the next tap focus it again; the keyboard is then hidden.
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(true);
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        // Each request sends the fixed action 1080, the stored auth key, the page number and one
        // search entry.
        HashMap params = ViewUtils.singleEntryMap("strutsAction", "1080");
        params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        params.put("filterDTO.pageNum", Integer.toString(pageNum));
        String searchKey = "filterDTO.searchItem";
        String searchValue = initialSearch;
        // Without an initial search the typed filter goes under searchText; with one, the fixed
        // term goes under searchItem instead.
        if (initialSearch.isEmpty()) {
            searchKey = "filterDTO.searchText";
            searchValue = searchText;
        }
        params.put(searchKey, searchValue);
        // The response type is given as the InspectionInfo array class, and onSuccess casts data
        // back to that type.
        new PatrolThread<>(PatrolVO.InspectionInfo[].class, context, PageURL.MPATROLDAILY, params, null, new PatrolThread.OnCompleteListener() {
            @Override
            public void onFailure(String errorMessage) {
                Function.closeDialog();
                // Clearing the flag and notifying removes the placeholder rows on Android N and
                // later.
                isLoading = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Function.setToast(context, errorMessage);
            }

            @Override
            public void onSuccess(int resultCode, Object data) {
                PatrolVO.InspectionInfo[] result = (PatrolVO.InspectionInfo[]) data;
                Function.closeDialog();
                isLoading = false;
                if (result.length > 0) {
                    // loadedCount and inspections grow together, by the page's length.
                    loadedCount += result.length;
                    inspections.addAll(Arrays.asList(result));
                    // Once there are items, the list is fixed at 900/1260 of the screen height,
                    // e.g. 1371 px on a 1920 px screen, so it scrolls instead of growing.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((metrics.widthPixels * 700) / 800, (metrics.heightPixels * 900) / 1260);
                    listView.setLayoutParams(layoutParams);
                    if (initialSearch.isEmpty()) {
                        searchEdit.setText(searchText);
                    }
                    // On page 1, resultCode is shown as a count with Config.app_msg044 and stored
                    // as totalCount; later pages show their page number with Config.app_msg055.
                    if (pageNum == 1) {
                        ViewUtils.appendAndToast(new StringBuilder().append(resultCode).append(" "), Config.app_msg044, context);
                        totalCount = resultCode;
                    } else {
                        ViewUtils.appendAndToast(new StringBuilder().append(pageNum), Config.app_msg055, context);
                    }
                    // Only a non-empty page gets here, e.g. non-empty pages 1 and 2 leave pageNum
                    // at 3.
                    pageNum++;
                } else if (pageNum == 1) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((metrics.widthPixels * 700) / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
                    listView.setLayoutParams(layoutParams);
                    Function.setToast(context, Config.app_msg056);
                }

                // Only a successful response creates the adapter, so a failed first request leaves
                // the list without one until a later fetch succeeds.
                if (adapter == null) {
                    adapter = new InspectionAdapter(null);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        ).start();
    }

    /**
     * Declares no methods; the dialog only stores the listener it is given.
     */
    public interface PatrolDialogListener {
    }

    /**
     * Inner adapter that reads the dialog's inspections, isLoading and pageNum directly.
     */
    public class InspectionAdapter extends BaseAdapter {
        /**
         * The argument is ignored.
         */
        public InspectionAdapter(PatrolListScrollListener scrollListener) {
        }

        @Override
        public int getCount() {
            // On Android N and later, the count is the loaded size plus 10 while loading, e.g. 20
            // items give 30 rows. Below N, it is the list's size when non-empty, otherwise 0 on
            // page 1 and 10 on later pages.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    (isLoading ? inspections.size() + 10 : inspections.size()) :
                    (inspections.size() != 0 ? inspections.size() : (pageNum == 1 ? 0 : inspections.size() + 10));
        }
        @Override
        public Object getItem(int position) {
            // Reads inspections directly, so only positions below its size are valid here; getView
            // handles placeholder rows separately.
            return inspections.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means a new row must be built; recycled rows keep the same child
            // structure and only get new text below.
            View rowView = convertView;
            View view = rowView;
            if (rowView == null) {
                view = new LinearLayout(context);
                ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (LinearLayout) view, 0);
                int paddingHorizontal = (metrics.widthPixels * 20) / 800;
                int paddingVertical = (metrics.heightPixels * 20) / 1260;
                ((LinearLayout) view).setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

                LinearLayout textContainer = new LinearLayout(context);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                // The text column takes weight 6 against the arrow's 1, so about six sevenths of
                // the row.
                textParams.weight = 6.0f;
                textContainer.setLayoutParams(textParams);
                textContainer.setOrientation(LinearLayout.VERTICAL);

                CustomTextView titleText = new CustomTextView(context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, titleText);
                titleText.setEllipsize(TextUtils.TruncateAt.END);
                titleText.setTextColor(Color.parseColor("#FF9D0A0E"));
                textContainer.addView(titleText);

                CustomTextView locationText = new CustomTextView(context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, locationText);
                locationText.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, locationText, 0, 0, 0, 0.85f, 0);
                locationText.setTextColor(Color.parseColor("#FF333333"));
                textContainer.addView(locationText);
                ((LinearLayout) view).addView(textContainer);

                ((View) view).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                ImageView arrowIcon = new ImageView(context);
                // The row was measured without constraints first, so its natural height can feed
                // the arrow height, which ViewUtils.computeOffset derives with 40 of 1260 height
                // units.
                int rowHeight = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, ((View) view).getMeasuredHeight());
                LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(0, rowHeight);
                arrowParams.weight = 1.0f;
                arrowParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                ViewUtils.addImageToLayout(arrowIcon, arrowParams, R.drawable.list_arrow_72, (LinearLayout) view, arrowIcon);
            }

            // Rows past the loaded items (shown while a page loads) get an empty placeholder
            PatrolVO.InspectionInfo inspection = new PatrolVO.InspectionInfo();
            if (position < inspections.size()) {
                inspection = inspections.get(position);
            }
            // The child indexes follow the build order above: child 0 of the row is the text
            // column, whose children 0 and 1 are the two text views. Reordering those addView
            // calls breaks these casts.
            CustomTextView workOrderText = (CustomTextView) ((LinearLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(0);
            CustomTextView equipmentText = (CustomTextView) ((LinearLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(1);
            workOrderText.setText(inspection.getCheckNoDesc());
            equipmentText.setText(inspection.getEquipNoDesc());
            ((View) view).setTag(inspection);
            // The row's tag carries the inspection shown, or an empty one for a placeholder row.
            return view;
        }
    }
}
