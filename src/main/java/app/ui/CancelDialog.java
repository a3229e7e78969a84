/*
 * Shows, in a dialog, a list of check results for one inspection number, loaded from the server in
 * pages. The constructors call initCancelDialog, which stores the inputs and creates the shared
 * item list. onCreate then builds the header and list views in code and calls loadList. loadList
 * sets isLoading, shows a progress dialog and starts a CheckThread with request code 500004 and
 * the handle field. Case 500004 of handle appends the returned items, creates or refreshes the
 * adapter, and advances pageNo. The adapter reads checkItems, isLoading and pageNo from the
 * dialog, and the list's click and scroll listeners receive the dialog itself.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.CheckThread;
import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.view.CheckList;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CancelDialog extends Dialog
{
    public Context context;
    /**
     * Only one of checkList and approvalList is set, depending on which constructor ran; the other
     * stays null.
     */
    public CheckList checkList;
    public ApprovalList approvalList;
    /**
     * Sent as the inspection filter in every list request.
     */
    public String inspNo;

    /**
     * Holds the items of every page loaded so far, in arrival order; it must exist before the
     * first reply arrives, so initCancelDialog creates it.
     */
    public List<CheckVO> checkItems;
    /**
     * Stays null until the first non-empty page arrives, so the code that refreshes it checks for
     * null first.
     */
    public CheckListAdapter adapter		= null;
    public DisplayMetrics displayMetrics;
    public static final int startIndex = 0;
    /**
     * Next page to load; it starts at 1 and is incremented only after a non-empty page.
     */
    public int pageNo 										= 1;
    /**
     * Taken from msg.arg2 of the first successful non-empty reply only.
     */
    public int totalPages 								= 0;
    public int itemCount 								= 0;
    public boolean pending 							= false;
    /**
     * True from loadList until the reply is handled; on Android N and later, getCount adds 10
     * placeholder rows while it is set.
     */
    public boolean isLoading 						= false;

    public ListView listView;
    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the dialog, so handleMessage runs on that thread.
     */
    public Handler handle=new Handler()
    {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            int num = 0;
            List<CheckVO> temp = null;

            // Only request code 500004 is handled; any other code falls through without closing
            // the progress dialog.
            switch(msg.what)
            {
                //점검결과 리스트 불러오기
                case 500004:
                    // The flag is cleared and the adapter refreshed before the result is checked,
                    // so the placeholder rows go away on failure as well as on success.
                    isLoading = false;
                    if (adapter != null) adapter.notifyDataSetChanged();
                    // arg1 is 0 on failure, with the error text in obj, or 1 on success, with a
                    // List of CheckVO in obj; any other value only closes the progress dialog.
                    if (msg.arg1 == 0)//실패
                    {
                        Function.setToast(context, (String)msg.obj);
                    }
                    else if(msg.arg1 == 1)//성공
                    {
                        temp = (List<CheckVO>)msg.obj;

                        // An empty page leaves pageNo, totalPages and the adapter as they were.
                        if(temp.size() > 0)
                        {
                            itemCount += temp.size();
                            for(num = 0;num <temp.size();num++)
                            {
                                checkItems.add(temp.get(num));
                            }

                            // The list is 700/800 of the screen width; for example, a 1080 px wide
                            // screen gives 1080*700/800 = 945 px.
                            LinearLayout.LayoutParams temp3 = new LinearLayout.LayoutParams(displayMetrics.widthPixels*700/800,LinearLayout.LayoutParams.WRAP_CONTENT );
                            listView.setLayoutParams(temp3);

                            // The first non-empty page creates and attaches the adapter; later
                            // pages only notify it, because it reads checkItems directly.
                            if(adapter==null)
                            {
                                adapter = new CheckListAdapter();
                                listView.setAdapter(adapter);
                            }
                            else
                            {
                                adapter.notifyDataSetChanged();
                            }
                            if(pageNo==1)
                                totalPages = msg.arg2;
                            // After the first page pageNo is 2, after the second it is 3, and so
                            // on.
                            pageNo ++;
                        }
                        else
                        {
                            // With an empty first page the list keeps its width, and no adapter is
                            // created.
                            if(pageNo == 1)
                            {
                                LinearLayout.LayoutParams temp3 = new LinearLayout.LayoutParams(displayMetrics.widthPixels*700/800, LinearLayout.LayoutParams.WRAP_CONTENT );
                                listView.setLayoutParams(temp3);
                            }
                        }
                    }
                    // Closes the progress dialog that loadList opened, whatever the outcome.
                    Function.closeDialog();
                    break;
            }
        }
    };

    public CancelDialog(Context _context,CheckList _checkList,String _inspNo)
    {
        super(_context);
        initCancelDialog(_context,_checkList, null, _inspNo);
    }

    public CancelDialog(Context _context,ApprovalList _approvalList,String _inspNo)
    {
        super(_context);
        initCancelDialog(_context, null, _approvalList, _inspNo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The whole layout is built in code: a header row with title and close button above a
        // panel that holds the list.
        LinearLayout dialogBase = new LinearLayout(context);
        dialogBase.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogBase.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerBaseLineLayout = new LinearLayout(context);
        // The header is 100/1260 of the screen height; for example, 2520 px gives 200 px.
        headerBaseLineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, displayMetrics.heightPixels * 100/1260));
        // The header colour depends on whether Config.internetState is 1.
        headerBaseLineLayout.setBackgroundColor(Color.parseColor(Config.internetState==1?"#FF8B3626":"#FF444444"));
        headerBaseLineLayout.setOrientation(LinearLayout.HORIZONTAL);

        CustomTextView titleText = new CustomTextView(context);
        LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        temp.weight = 10f;
        titleText.setLayoutParams(temp);
        ViewUtils.setViewPadding(displayMetrics.widthPixels, 20, 800, titleText, 0, 0, 0, 16);
        titleText.setText(Config.inspect_matrixType);
        titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The title is made 10% larger than its current pixel size.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getTextSize() * 1.1f);
        headerBaseLineLayout.addView(titleText);

        ImageView dialogCloseImage = new ImageView(context);
        LinearLayout.LayoutParams temp1 =  new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // With weights 10 and 2, the close button takes 2/12 of the header width.
        temp1.weight = 2f;
        dialogCloseImage.setLayoutParams(temp1);
        dialogCloseImage.setImageResource(R.drawable.dialog_header_clear_btn);
        dialogCloseImage.setOnClickListener(new CancelClickListener(this));
        headerBaseLineLayout.addView(dialogCloseImage);

        dialogBase.addView(headerBaseLineLayout);

        LinearLayout dialogContentBaseLineLayout = new LinearLayout(context);
        ViewUtils.setLayoutSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, dialogContentBaseLineLayout, Gravity.CENTER, LinearLayout.VERTICAL);
        dialogContentBaseLineLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        listView = new ListView(context);
        // Same 700/800 screen-width rule as in the handler, so later resizes keep this width.
        LinearLayout.LayoutParams temp2 = new LinearLayout.LayoutParams(displayMetrics.widthPixels*700/800, LinearLayout.LayoutParams.WRAP_CONTENT );
        listView.setLayoutParams(temp2);
        listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
        ViewUtils.setDividerHeight(displayMetrics.heightPixels,1,1260, listView);
        listView.setSelector(R.drawable.list_selector);
        listView.setOnItemClickListener(new CheckItemClickListener(this));
        listView.setOnScrollListener(new AutoLoadScrollListener2(this));
        dialogContentBaseLineLayout.addView(listView);

        dialogBase.addView(dialogContentBaseLineLayout);
        setContentView(dialogBase);
        // The first page is requested as soon as the views exist.
        loadList();
    }

    /**
     * Starts one list request; the handler clears isLoading and closes the progress dialog when
     * the reply arrives.
     */
    public final void loadList()
    {
        isLoading = true;
        // Refreshing here lets an existing adapter show its placeholder rows as soon as loading
        // starts.
        if (adapter != null) adapter.notifyDataSetChanged();
        Function.showDialog(context, Config.app_msg038);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("strutsAction", 	            "2000");
        // The auth key is read from stored data under JUMP_LOG on every request.
        params.put("authKey",				        Function.getStringData(context, "JUMP_LOG", "authKey"));
        params.put("pmiResultFilterDTO.inspNo", 	inspNo);

        // Request code 500004 must match the case in handle, or the reply is ignored.
        new CheckThread(context, PageURL.MPMIRESULTMNG, 500004, params, handle).start();
    }

    /**
     * Called from both constructors, before onCreate; requestWindowFeature must run before
     * setContentView, which onCreate calls.
     */
    public final void initCancelDialog(Context _context,CheckList _checkList,ApprovalList _approvalList,String _inspNo)
    {
        context = _context;
        checkList = _checkList;
        approvalList = _approvalList;
        inspNo = _inspNo;

        // The display metrics are cached here and used for every size and padding in onCreate, the
        // handler and the adapter.
        displayMetrics = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        checkItems	= new ArrayList<>();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        int padding = displayMetrics.widthPixels*14/800;
    }

    /**
     * Adapter over the dialog's checkItems; it has no data of its own and follows the dialog's
     * loading state.
     */
    public class CheckListAdapter extends BaseAdapter //A base class that can be used for inflating a List Adapter.
    {
        /**
         * On Android N and later, 20 loaded items during a load give 30 rows, and 20 rows after
         * it. On older versions, 10 extra rows appear only while the list is empty and pageNo is
         * not 1.
         */
        public final int getCount()
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return isLoading ? checkItems.size() + 10 : checkItems.size();
            } else {
                return (checkItems.size() != 0 || pageNo == 1) ? checkItems.size() : checkItems.size() + 10;
            }
        }

        /**
         * Valid only for positions below checkItems.size(); a placeholder position makes ArrayList
         * throw IndexOutOfBoundsException.
         */
        public final Object getItem(int position)
        {
            return checkItems.get(position);
        }

        public final long getItemId(int position)
        {
            return position;
        }

        /**
         * A row is built only when no recycled view is given, then filled for the position;
         * placeholder positions get an empty CheckVO.
         */
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            CheckVO vo = null;
            Context context = parent.getContext();
            if (convertView == null)
            {
                // row: text column (time, company info) and an arrow image
                LinearLayout rowLayout = new LinearLayout(CancelDialog.this.context);
                ViewUtils.setListLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, rowLayout, LinearLayout.HORIZONTAL);
                // Side padding is 20/800 of the screen width, for example 27 px on a 1080 px
                // screen.
                int sidePadding = displayMetrics.widthPixels * 20 / 800;
                rowLayout.setPadding(sidePadding, displayMetrics.heightPixels * 30 / 1260, sidePadding, displayMetrics.heightPixels * 20 / 1260);

                LinearLayout textLayout = new LinearLayout(CancelDialog.this.context);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                textParams.weight = 6f;
                textLayout.setLayoutParams(textParams);
                textLayout.setOrientation(LinearLayout.VERTICAL);

                CustomTextView timeText = new CustomTextView(CancelDialog.this.context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, timeText);
                timeText.setEllipsize(TextUtils.TruncateAt.END);
                timeText.setTextColor(Color.parseColor("#FF333333"));
                textLayout.addView(timeText);

                CustomTextView subjectText = new CustomTextView(CancelDialog.this.context);
                ViewUtils.setSingleLineView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, subjectText);
                subjectText.setEllipsize(TextUtils.TruncateAt.END);
                subjectText.setTextColor(Color.parseColor("#FF999999"));
                subjectText.setPadding(0, displayMetrics.heightPixels * 10 / 1260, 0, 0);
                subjectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeText.getTextSize() * 0.85f);
                textLayout.addView(subjectText);

                rowLayout.addView(textLayout);
                // Measuring with UNSPECIFIED specs gives the text column's natural height, which
                // the arrow height is derived from.
                rowLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                ImageView arrowImage = new ImageView(CancelDialog.this.context);
                int arrowHeight = ViewUtils.computeOffset(displayMetrics.heightPixels, 40, 1260, rowLayout.getMeasuredHeight());
                LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(0, arrowHeight);
                arrowParams.weight = 1f;
                arrowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ViewUtils.addImageToLayout(arrowImage, arrowParams, R.drawable.list_arrow_72, rowLayout, arrowImage);

                convertView = rowLayout;
            }

            // A default CheckVO is bound past the loaded items, instead of indexing past the list.
            vo =  new CheckVO();
            if(position < checkItems.size())
                vo = checkItems.get(position);

            // The row background is set only when Config.internetState is 0, and rows whose
            // isUpdate is "y" are tinted; otherwise a recycled row keeps its earlier colour.
            if(Config.internetState  == 0)
            {
                if (vo.getIsUpdate() != null&& vo.getIsUpdate().equals("y"))
                {
                    ((LinearLayout)convertView).setBackgroundColor(Color.parseColor("#FFF8F2E8"));
                }
                else
                {
                    ((LinearLayout)convertView).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                }
            }

            // Child 0 of the row is the text column, and its children 0 and 1 are the time and
            // subject views; this depends on the build order above.
            CustomTextView  	_timeText 	= (CustomTextView)(((LinearLayout)((LinearLayout)convertView).getChildAt(0))).getChildAt(0);
            CustomTextView 		_subjectText 	= (CustomTextView)(((LinearLayout)((LinearLayout)convertView).getChildAt(0))).getChildAt(1);

            _timeText.setText(vo.getInspTime());
            _subjectText.setText(vo.getCompInfo());

            // The tag carries the CheckVO bound to the row, which is the empty CheckVO for
            // placeholder rows.
            convertView.setTag(vo);
            return convertView;
        }
    }
}
