/*
 * Shows a paged list of approval records for one document number in a dialog whose views are all
 * built in code and scaled against an 800 by 1260 reference screen. The constructor stores the
 * document number and writes two settings. onCreate builds the layout and then calls
 * loadApprovals, which starts an ApprovalThread that reports back through handler. handler appends
 * each page to approvals, resizes the list, shows toasts and fills in approver names.
 * ApprovalAdapter turns approvals into rows. pageNum, LOAD and approvals are the state shared by
 * the request, the handler and the adapter.
 */
package app.ui;

import android.app.Activity;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.ApprovalThread;
import com.zallanix.jump.content.view.ApprovalList;
import com.zallanix.jump.content.vo.ApprovalDataVO;
import com.zallanix.jump.content.vo.ApprovalVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApprovalListDialog extends Dialog {
	public static final int ZERO = 0;
	public Context context;
	public ApprovalList approvalList;
	/**
	 * Sent as filterDTO.searchDesc with every request; it is empty unless something assigns it.
	 */
	public String SEARCH_DESC = "";
	public boolean load = false;
	/**
	 * Set to true when a request starts and back to false when handler gets the reply; on API 24
	 * and later the adapter adds placeholder rows while it is true.
	 */
	public boolean LOAD = false;
	/**
	 * Page number sent with the next request. It starts at 1 and is only incremented after a reply
	 * with at least one row, so an empty page is requested again with the same number.
	 */
	public int pageNum = 1;
	/**
	 * Taken from msg.arg2 of the first non-empty page.
	 */
	public int totalCount = 0;
	public ListView listView;
	public ApprovalAdapter adapter;
	public LinearLayout approverLayout;
	/**
	 * Rows from every page, appended in the order they arrive; the adapter reads only from this
	 * list.
	 */
	public List<ApprovalVO> approvals;
	public CustomTextView approverText;
	/**
	 * A Handler created with no Looper is bound to the creating thread's Looper, so replies from
	 * the worker thread are handled on that thread. Only messages with what 1100003 are handled,
	 * the code that loadApprovals passes to ApprovalThread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message code used for the approval list request
			if (msg.what != 1100003)
				return;
			// The progress dialog is closed and LOAD cleared before the result is checked, so a
			// failed reply also ends the loading state and removes the placeholder rows.
			Function.closeDialog();
			LOAD = false;
			if (adapter != null) adapter.notifyDataSetChanged();
			// arg1 0 carries an error text in obj and arg1 1 carries an ApprovalDataVO; any other
			// arg1 only clears the loading state.
			if (msg.arg1 == 0) {
				Function.setToast(context, (String) msg.obj);
			}else if (msg.arg1 == 1) {
				ApprovalDataVO approvalDataVO = (ApprovalDataVO)msg.obj;
				List<ApprovalVO> resultList = (List<ApprovalVO>) approvalDataVO.getList();
				ArrayList<String> approverList = approvalDataVO.getApoBy();
				if (resultList.size() > 0) {
					loadedCount += resultList.size();
					for (int i = 0; i < resultList.size(); i++) {
						ApprovalVO approvalVO = resultList.get(i);
						approvals.add(approvalVO);
					}
					// Once rows exist, the list gets a fixed size of 700/800 of the screen width
					// by 800/1260 of the screen height. On a 1080x1920 screen: 1080*700/800 = 945
					// and 1920*800/1260 = 1219 pixels.
					LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams((displayMetrics.widthPixels * 700)/800, (displayMetrics.heightPixels * 800)/1260);
					listView.setLayoutParams(lParam);
					if (pageNum == 1) {
						// pageNum is still the page just loaded here, because it is incremented
						// below. Page 1 toasts the total from arg2 followed by a space and msg044,
						// and later pages toast their page number with msg055.
						ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
						ApprovalListDialog.this.totalCount = msg.arg2;
					} else {
						ViewUtils.appendAndToast(new StringBuilder().append(pageNum), Config.app_msg055, context);
					}
					pageNum++;
				} else {
					// An empty first page shrinks the list to wrap its content and shows msg056.
					// An empty later page changes nothing except the adapter refresh below.
					if (pageNum == 1) {
						LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams((displayMetrics.widthPixels * 700)/800, LayoutParams.WRAP_CONTENT);
						listView.setLayoutParams(lParam);
						Function.setToast(context, Config.app_msg056);
					}
				}
				
				// The adapter is created on the first reply, so the list has no adapter until a
				// page comes back.
				if (adapter == null) {
					adapter = new ApprovalAdapter();
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				
				// Names are joined with newlines and no trailing newline. They replace any text
				// approverText already holds.
				if (approverList != null && approverList.size() > ZERO) {
					approverLayout.setVisibility(LinearLayout.VISIBLE);
					approverText.setText("");
					for (int i=ZERO; i < approverList.size(); i++) {
						if (i < approverList.size() -1) {
							approverText.setText(approverText.getText() + approverList.get(i) + "\n");
						} else {
							approverText.setText(approverText.getText() + approverList.get(i));
						}
					}
					
				}
			}
		}
	};
	public DisplayMetrics displayMetrics;
	public String appDocNo;
	public int loadedCount = 0;
	/**
	 * Display metrics are read here, once, and every size in this dialog is computed from them.
	 * requestWindowFeature has to run before setContentView, which happens in onCreate.
	 */
	public ApprovalListDialog(Context context, String appDocNo, ApprovalList approvalList) {
		super(context);
		this.context = context;
		this.appDocNo = appDocNo;
		this.approvalList = approvalList;
		displayMetrics = context.getResources().getDisplayMetrics();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		approvals = new ArrayList<ApprovalVO>();
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		int generalMinimum = 14 * displayMetrics.widthPixels/800;
		
		// Stores appDocNo under work_list_no and the value 2 under approval_dialog_type in
		// JUMP_SETTING through Function.
		Function.setStringData(context, "JUMP_SETTING", "work_list_no", appDocNo);
		Function.setIntData(context, "JUMP_SETTING", "approval_dialog_type", 2);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout vLayout = new LinearLayout(context);
		vLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		vLayout.setOrientation(LinearLayout.VERTICAL);
	
		LinearLayout titleLayout = new LinearLayout(context);
		// Title height scales with screen height: 1920*100/1260 = 152 pixels.
		LayoutParams tLParam = new LayoutParams(LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 100/1260);
		titleLayout.setLayoutParams(tLParam);
		// The title bar colour depends on whether Config.internetState is 1.
		titleLayout.setBackgroundColor(Color.parseColor((Config.internetState == 1)?"#FF8B3626":"#FF444444"));
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);

		CustomTextView titleText = new CustomTextView(context);
		// Weights 10 and 2 give the title text 10/12 of the bar and the close image 2/12.
		LayoutParams tParam = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		tParam.weight = 10;
		titleText.setLayoutParams(tParam);
		ViewUtils.setViewPadding(displayMetrics.widthPixels, 20, 800, titleText, 0, 0, 0, 16);
		titleText.setText(Config.app_menu06);
		titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getTextSize() * 1.1f);
		titleLayout.addView(titleText);
		
		ImageView imageLayout = new ImageView(context);
		LayoutParams imParam = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		imParam.weight = 2;
		imageLayout.setLayoutParams(imParam);
		imageLayout.setImageResource(R.drawable.dialog_header_clear_btn);
		imageLayout.setOnClickListener(new PanelDismissClickListener(ApprovalListDialog.this));
		titleLayout.addView(imageLayout);
		
		vLayout.addView(titleLayout);
		
		LinearLayout container = new LinearLayout(context);
		ViewUtils.setLayoutSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, container, Gravity.CENTER, LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
		listView = new ListView(context);
		// The list starts at wrap-content height; handler replaces these params once a reply
		// arrives.
		LayoutParams lstParam = new LayoutParams((displayMetrics.widthPixels * 700)/800, LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(lstParam);

		listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
		ViewUtils.setDividerHeight(displayMetrics.heightPixels, 1, 1260, listView);
		listView.setSelector(R.drawable.list_selector);
		listView.setOnItemClickListener(new ApprovalItemClickListener(this));
		listView.setOnScrollListener(new LoadMoreListener(this));
		container.addView(listView);
		
		approverLayout = new LinearLayout(context);
		LayoutParams apLParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		approverLayout.setLayoutParams(apLParam);
		approverLayout.setPadding((displayMetrics.widthPixels * 20)/800, 0, (displayMetrics.widthPixels * 20)/800, (displayMetrics.heightPixels * 20)/1260);
		approverLayout.setOrientation(LinearLayout.VERTICAL);
		// Hidden until a reply carries approver names. handler only ever makes it visible and
		// never hides it again.
		approverLayout.setVisibility(LinearLayout.GONE);
		container.addView(approverLayout);
		
		
		LinearLayout divider = new LinearLayout(context);
		LayoutParams dLParam = new LayoutParams(LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 1)/1260);
		dLParam.bottomMargin = (displayMetrics.heightPixels * 20)/1260;
		ViewUtils.setLayoutColor(divider, dLParam, "#FFD7D7D7");
		approverLayout.addView(divider);
		
		LinearLayout temp1 = new LinearLayout(context);
		LayoutParams t1Param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		t1Param.bottomMargin = (displayMetrics.heightPixels * 14)/1260;
		ViewUtils.applyLayout(temp1, t1Param, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		approverLayout.addView(temp1);
		
		ImageView dot = new ImageView(context);
		LayoutParams dotParam = new LayoutParams((displayMetrics.widthPixels * 14)/800, (displayMetrics.heightPixels * 14)/1260);
		dotParam.rightMargin = (displayMetrics.widthPixels * 16)/800;
		dotParam.leftMargin =( displayMetrics.widthPixels * 1)/800;
		dot.setLayoutParams(dotParam);
		dot.setBackgroundColor(Color.parseColor("#FF888888"));
		temp1.addView(dot);
		
		CustomTextView dotText = new CustomTextView(context);
		ViewUtils.setColoredView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, dotText, "#FF333333");
		dotText.setText(Config.app_menu09);
		temp1.addView(dotText);
		
		// approverText is the last child of approverLayout, after the divider and the label row,
		// and handler rewrites its text on each reply that has approver names.
		approverText = new CustomTextView(context);
		LayoutParams tt1Param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		approverText.setLayoutParams(tt1Param);
		approverText.setTextColor(Color.parseColor("#FF666666"));
		approverText.setTextSize(TypedValue.COMPLEX_UNIT_PX, approverText.getTextSize() * 0.8f);
		approverLayout.addView(approverText);
		vLayout.addView(container);
		
		
		
		this.setContentView(vLayout);
		// Called last because handler writes to listView, approverLayout and approverText, which
		// must exist by the time a reply can arrive.
		loadApprovals();
	}
	/**
	 * Sets LOAD and refreshes the adapter first, so placeholder rows show while the request runs.
	 * It then shows a progress dialog and starts an ApprovalThread whose reply code 1100003
	 * matches the check in handler.
	 */
	public final void loadApprovals() {
		LOAD = true;
		if (adapter != null) adapter.notifyDataSetChanged();
		Function.showDialog(context, Config.app_msg038);
		HashMap<String, String> header = new HashMap<String, String>();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("strutsAction", "9994");
        // The authKey value is read from JUMP_LOG storage through Function.
        parameters.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        parameters.put("filterDTO.searchDesc", SEARCH_DESC);
        // The current pageNum is sent as it is; only a successful non-empty reply advances it.
        parameters.put("filterDTO.pageNum", Integer.toString(pageNum));
        parameters.put("woAppListDTO.appDocNo", appDocNo);
        
        new ApprovalThread(context, PageURL.MWOAPPLIST, 1100003, parameters, handler).start();
	}
	
	public class ApprovalAdapter extends BaseAdapter {
		// While a page is loading, ten extra rows are reported
		@Override
		public int getCount() {
			int itemCount = ZERO;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if (!LOAD) {
					itemCount = approvals.size();
				} else {
					itemCount = approvals.size() + 10;
				}
			} else {
				if (approvals.size() != ZERO) {
					itemCount = approvals.size();
				} else {
					if (pageNum == 1) {
						itemCount = ZERO;
					} else {
						itemCount = approvals.size() + 10;
					}
				}
			}
			return itemCount;
		}

		@Override
		public Object getItem(int position) {
			// Backed directly by approvals, so a position at or beyond approvals.size(), such as a
			// placeholder row, makes List.get throw.
			return approvals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A row is built only when convertView is null. Later the text views are found by child
		 * index, so the order of the addView calls in the build block must match the getChildAt
		 * lookups below.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			parent.getContext();
			if (convertView == null) {
				LinearLayout ltime = new LinearLayout(context);
				ViewUtils.setListLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, ltime, LinearLayout.HORIZONTAL);
				ltime.setPadding((displayMetrics.widthPixels * 20)/800, (displayMetrics.heightPixels * 20)/1260, (displayMetrics.widthPixels * 20)/800, (displayMetrics.heightPixels * 20)/1260);

				LinearLayout leftTopItemLayout = new LinearLayout(context);
				LayoutParams lParam1 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
				lParam1.weight = 6;
				leftTopItemLayout.setLayoutParams(lParam1);
				leftTopItemLayout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout desTopItem = new LinearLayout(context);
				LayoutParams tp1Param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				desTopItem.setLayoutParams(tp1Param);
				desTopItem.setOrientation(LinearLayout.HORIZONTAL);

				CustomTextView workNoDesc = new CustomTextView(context);
				ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, workNoDesc);
				workNoDesc.setEllipsize(TextUtils.TruncateAt.END);
				workNoDesc.setTextColor(Color.parseColor("#FF9D0A0E"));
				desTopItem.addView(workNoDesc);
				
				CustomTextView subject = new CustomTextView(context);
				ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, subject);
				ViewUtils.setLeftPadding(displayMetrics.widthPixels, 5, 800, subject, 0, 0, 0);

				ViewUtils.setEllipsizeAndAdd(subject, TextUtils.TruncateAt.END, "#FF333333", desTopItem, subject);
				

				leftTopItemLayout.addView(desTopItem);

				CustomTextView workPeriod = new CustomTextView(context);
				ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, workPeriod);
				ViewUtils.setTextPadding(displayMetrics.heightPixels, 4, 1260, workPeriod, 0, 0, 0, 0.85f, 0);
				workPeriod.setEllipsize(TextUtils.TruncateAt.END);
				workPeriod.setTextColor(Color.parseColor("#FF333333"));

				leftTopItemLayout.addView(workPeriod);
				
				CustomTextView equipment = new CustomTextView(context);
				ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, equipment);
				ViewUtils.setTextPadding(displayMetrics.heightPixels, 10, 1260, equipment, 0, 0, 0, 0.8f, 0);
				ViewUtils.setEllipsizeAndAdd(equipment, TextUtils.TruncateAt.END, "#FF999999", leftTopItemLayout, equipment);
				ltime.addView(leftTopItemLayout);
		
				// The row is measured with no size limits. childWidth receives the measured
				// height, which ViewUtils.computeOffset uses to set the arrow image's height.
				ltime.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int childWidth = ltime.getMeasuredHeight();
				ImageView iImage = new ImageView(context);
				int childHeight = ViewUtils.computeOffset(displayMetrics.heightPixels, 40, 1260, childWidth);
				LayoutParams lpParam = new LayoutParams(0, childHeight);
				lpParam.weight = 1;
				// Weight 1 against the text column's 6 gives the arrow 1/7 of the row width.
				lpParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				ViewUtils.addImageToLayout(iImage, lpParam, R.drawable.list_arrow_98, ltime, iImage);

				convertView = ltime;
			}
			// A blank ApprovalVO fills the placeholder rows past the loaded ones.
			ApprovalVO approvalVO = new ApprovalVO();
			if (position < approvals.size()) {
				approvalVO = approvals.get(position);
			}
			LinearLayout child = (LinearLayout)convertView;
			CustomTextView textView1;
			CustomTextView textView2;
			CustomTextView textView3;
			LinearLayout frChild = null;
			LinearLayout slChild = null;
			
			// The row's first child is the text column. Its first child is the horizontal line
			// holding the work number, and its second and third children are the period and
			// equipment views.
			frChild = (LinearLayout)child.getChildAt(0);
			slChild = (LinearLayout)frChild.getChildAt(0);
			// Set up the text views.
			textView1 = (CustomTextView)slChild.getChildAt(0);
			textView2 = (CustomTextView)frChild.getChildAt(1);
			textView3 = (CustomTextView)frChild.getChildAt(2);
			textView1.setText(approvalVO.getWorkNoDesc());
			textView3.setText(approvalVO.getEquipNoDesc());
			textView2.setText(approvalVO.getWorkPeriod());
			// The tag holds the ApprovalVO bound to this row, which is a blank instance for
			// placeholder rows.
			convertView.setTag(approvalVO);
			
			return convertView;
		}
	}
}
