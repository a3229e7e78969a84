/*
 * Shows stored push messages in a dialog built in code: a header with a title and close icon, a
 * delete-all button, and a list backed by an inner adapter. The list is read from DBManager in the
 * constructor and again in reloadPushList. The adapter reads the dialog's current pushList field
 * on every call, so replacing that field and notifying the adapter refreshes the rows. Swipe,
 * item-click and delete-all handling live in separate listener classes that are handed this
 * dialog. Sizes are scaled from an 800 by 1260 reference layout.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.layout.ViewUtils;
import app.menu.MenuHandler;
import app.log.AppLog;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.PushVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.DBManager;

import java.util.ArrayList;

public class PushListDialog extends Dialog
{
	public Context context;
	
	public MenuHandler callback;
	
	public DisplayMetrics metrics;
	
	public DBManager dbManager;
	
	public ArrayList<PushVO> pushList;
	
	public ListView listView;
	
	public PushListAdapter adapter;
	
	/**
	 * Holds the most recently constructed instance; each new dialog replaces it, and nothing here
	 * clears it.
	 */
	public static Dialog currentDialog;
	
	public PushListDialog(Context context, MenuHandler callback)
	{
		super(context);
		currentDialog = this;
		
		this.context = context;
		
		dbManager = DBManager.getInstance(context);
		// Loaded before onCreate, so the adapter created there has data on its first layout;
		// reloadPushList repeats the same query arguments.
		pushList = dbManager.pushSelectList(-1, -1, null);
		this.callback = callback;
		
		// Sizes below are computed as value*pixels/reference, with 800 for width and 1260 for
		// height. On a 1080 by 1920 screen the header is 100*1920/1260 = 152 px tall after integer
		// division.
		metrics = context.getResources().getDisplayMetrics();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState);
		
		LinearLayout backPanel = new LinearLayout(context);
		LinearLayout.LayoutParams centerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		backPanel.setLayoutParams(centerLayoutParams);
		backPanel.setOrientation(LinearLayout.VERTICAL);

		LinearLayout headerLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				100*metrics.heightPixels/1260);
		headerLayout.setLayoutParams(lp1);
		// The header colour depends on Config.internetState being exactly 1 when the dialog is
		// created; it is not updated while the dialog stays open.
		headerLayout.setBackgroundColor(Color.parseColor(Config.internetState == 1?"#FF8B3626":"#FF444444"));
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		{
			CustomTextView titleView = new CustomTextView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			lp.weight = 10;
			titleView.setLayoutParams(lp);
			ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, titleView, 0, 0, 0, 16);
			titleView.setText(Config.app_label24);
			titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
			titleView.setTextSize(0, titleView.getTextSize()*1.1f);
			headerLayout.addView(titleView);
			
			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			lp2.weight = 2;
			iv.setLayoutParams(lp2);
			iv.setImageResource(R.drawable.dialog_header_clear_btn);
			iv.setOnClickListener(new DialogDismissClickListener2(this));
			headerLayout.addView(iv);
		}
		backPanel.addView(headerLayout);
		
		LinearLayout bodyLayout = new LinearLayout(context);
		ViewUtils.setLayoutSize(LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT, 
				bodyLayout, 
				Gravity.CENTER,
				1);
		bodyLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
		
		CustomButton delAllButton = new CustomButton(context);
		// The button is 700/800 of the screen width and 100/1260 of its height, for example 945 by
		// 152 px on a 1080 by 1920 screen.
		LinearLayout.LayoutParams dBLP = new LinearLayout.LayoutParams(metrics.widthPixels*700/800, metrics.heightPixels*100/1260);
		dBLP.topMargin = metrics.heightPixels*20/1260;
		dBLP.bottomMargin = metrics.heightPixels*20/1260;
		dBLP.leftMargin = metrics.widthPixels*20/800;
		dBLP.rightMargin = metrics.widthPixels*20/800;
		delAllButton.setLayoutParams(dBLP);
		delAllButton.setPadding(0, 0, metrics.widthPixels*10/800, 0);
		delAllButton.setGravity(Gravity.CENTER);
		delAllButton.setBackgroundResource(R.drawable.white_btn_background);
		delAllButton.setTextColor(Color.parseColor("#FF333333"));
		delAllButton.setText(Config.app_label004);
		delAllButton.setOnClickListener(new DeleteAllClickListener(this));
		bodyLayout.addView(delAllButton);
		
		adapter = new PushListAdapter();
		
		listView = new ListView(context);
	    LinearLayout.LayoutParams lv = new LinearLayout.LayoutParams(metrics.widthPixels*700/800, metrics.heightPixels*800/1260);
		listView.setLayoutParams(lv);
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFD7D7D7")));
		ViewUtils.setDividerHeight(metrics.heightPixels, 1, 1260, listView);
		listView.setSelector(R.drawable.list_selector);
		listView.setAdapter(adapter);
		// The swipe listener gets the list and an OwnerCallback wrapping this dialog, while taps
		// on items go to PushItemClickListener.
		SwipeToDismissTouchListener touchListener = new SwipeToDismissTouchListener(listView, new OwnerCallback(this));
		listView.setOnTouchListener(touchListener);
		listView.setOnItemClickListener(new PushItemClickListener(this));
		bodyLayout.addView(listView);
		
		backPanel.addView(bodyLayout);
		setContentView(backPanel);
	}
	
	/**
	 * These static accessors expose the dialog's database handle, context and menu callback to
	 * code that holds only the dialog reference.
	 */
	public static DBManager getDbManager(PushListDialog dialog)
	{
		return dialog.dbManager;
	}
	
	public static Context getDialogContext(PushListDialog dialog)
	{
		return dialog.context;
	}
	
	public static MenuHandler getCallback(PushListDialog dialog)
	{
		return dialog.callback;
	}
	
	/**
	 * This is a non-static inner class, so getCount, getItem and getView read the outer pushList
	 * field at call time; reloadPushList depends on this.
	 */
	public class PushListAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return pushList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return pushList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Ids are plain positions, so they change whenever rows are removed or the list is
			// reloaded.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			Context context = parent.getContext();
			// A row is built only when no recycled view is offered, and its structure is fixed.
			// Child 0 is a vertical column holding subject, content and date; child 1 holds the
			// status icon.
			if (convertView == null)
			{				
				LinearLayout itemLayout = new LinearLayout(PushListDialog.this.context);
				ViewUtils.setListLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, itemLayout, LinearLayout.HORIZONTAL);
				int padding = metrics.widthPixels*20/800;
				itemLayout.setPadding(padding, metrics.heightPixels*20/1260, padding, metrics.heightPixels*20/1260);
				
				LinearLayout templayout = new LinearLayout(PushListDialog.this.context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
				lp.weight = 6;
				templayout.setLayoutParams(lp);
				templayout.setOrientation(LinearLayout.VERTICAL);
				
				CustomTextView subjectTV = new CustomTextView(PushListDialog.this.context);
				ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, subjectTV);
				subjectTV.setEllipsize(TextUtils.TruncateAt.END);
				subjectTV.setTextColor(Color.parseColor("#FF9D0A0E"));
				templayout.addView(subjectTV);
				
				CustomTextView contentTV = new CustomTextView(PushListDialog.this.context);
				ViewUtils.setSingleLineView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, contentTV);
				contentTV.setEllipsize(TextUtils.TruncateAt.END);
				ViewUtils.setTextPadding(metrics.heightPixels, 4, 1260, contentTV, 0, 0, 0, 0.85f, 0);
				contentTV.setTextColor(Color.parseColor("#FF333333"));
				templayout.addView(contentTV);
				
				CustomTextView dateTV = new CustomTextView(PushListDialog.this.context);
				ViewUtils.setSingleLineView(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, dateTV);
				ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, dateTV, 0, 0, 0, 0.8f, 0);
				ViewUtils.setEllipsizeAndAdd(dateTV, TextUtils.TruncateAt.END, "#FF999999", templayout, dateTV);
				itemLayout.addView(templayout);
				
				// The measured height of the partly built row is passed to ViewUtils.computeOffset
				// below to size the status column.
				itemLayout.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED));
				
				LinearLayout statusLayout = new LinearLayout(PushListDialog.this.context);
				int height = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, itemLayout.getMeasuredHeight());
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, height);
				lp2.weight = 1;
				statusLayout.setLayoutParams(lp2);
				statusLayout.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);

				ImageView slICV = new ImageView(PushListDialog.this.context);
				LinearLayout.LayoutParams slICV_lp = new LinearLayout.LayoutParams(metrics.widthPixels*60/800, metrics.heightPixels*62/1260);
				
				slICV.setLayoutParams(slICV_lp);
				statusLayout.addView(slICV);
				
				itemLayout.addView(statusLayout);
				
				convertView = itemLayout;
			}
			// New and recycled rows are bound the same way by child position, so changing the
			// build order above breaks these casts.
			LinearLayout itemLayout = (LinearLayout)convertView;
			CustomTextView subjectTV = (CustomTextView)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(0); 
			CustomTextView contentTV = (CustomTextView)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(1);
			CustomTextView dateTV = (CustomTextView)((LinearLayout)itemLayout.getChildAt(0)).getChildAt(2);
			ImageView slICV = (ImageView)((LinearLayout)itemLayout.getChildAt(1)).getChildAt(0);
			
			PushVO pushVO = pushList.get(position);
			
			// Only the exact lowercase "y" gets #FFEAEAEA and list_none_icon; any other value,
			// including "Y", gets #FFF9F9F9 and list_new_icon. Both branches set both values
			// because a recycled row keeps whatever its previous item set.
			if(pushVO.getIs_identify().equals("y")){
				itemLayout.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
				slICV.setBackgroundResource(R.drawable.list_none_icon);
			}
			else{
				itemLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
				slICV.setBackgroundResource(R.drawable.list_new_icon);
			}
			// The subject is prefixed, in square brackets, with the menu title looked up by the
			// message type.
			subjectTV.setText("["+Config.menuTitle.get(pushVO.getType())+"] "+pushVO.getSubject());
			contentTV.setText(pushVO.getContent());
			// Characters are regrouped by fixed positions, so in_date needs at least 8 characters
			// and in_time at least 6. For example, "12345678" and "123456" become "1234-56-78
			// 12:34:56".
			dateTV.setText(pushVO.getIn_date().substring(0, 4)+"-"+pushVO.getIn_date().substring(4, 6)+"-"+pushVO.getIn_date().substring(6, 8)+" "+pushVO.getIn_time().substring(0, 2)+":"+pushVO.getIn_time().substring(2, 4)+":"+pushVO.getIn_time().substring(4, 6));
			
			// The row carries its PushVO as its tag, so code given only the view can reach the
			// record.
			itemLayout.setTag(pushVO);
			return itemLayout;
		}
		
	}

	/**
	 * Re-runs the constructor's query and redraws the list on the UI thread, so callers on other
	 * threads go through runOnUiThread.
	 */
	public void reloadPushList()
	{
		// The dialog must have been built with an Activity context, or this cast throws
		// ClassCastException.
		Activity activity = (Activity)context;
		activity.runOnUiThread(new Runnable(){
			public void run()
			{
				// The old list object is emptied before the field points at the new one, so
				// anything still holding the old reference sees an empty list.
				pushList.clear();
				pushList = dbManager.pushSelectList(-1, -1, null);
				
				AppLog.log("pushList", pushList.size()+"개");
				
				// The adapter holds no copy of the data; this notification makes the list call
				// getCount and getView again against the new field.
				adapter.notifyDataSetChanged();
			}
			
		});
	}

}
