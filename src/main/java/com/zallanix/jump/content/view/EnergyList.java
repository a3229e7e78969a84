/*
 * Runs an energy meter-reading list screen with three parts: a header holding an energy-type
 * selector, a date button and a search button; one editable row per reading location; and a footer
 * remark field, with delete and save buttons below the list. A search goes through loadList, which
 * posts a request on an EnergyThread. The reply comes back to the shared handler, which appends
 * rows, enables or hides buttons and refreshes the ItemAdapter. Each row's typed total reading is
 * reformatted by QtyTextWatcher and passed to updateRow, which derives usage and a summary line
 * from the item's previous reading and multiplier. Save and delete post their own requests, and
 * their replies reset the paging state and reload. The fields items, header, pageNum and the two
 * counters are shared by the handler, the listeners and the adapter, so refresh or getListData
 * must build the views before any load runs.
 */
package com.zallanix.jump.content.view;


import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.RequiredInputField;
import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.EnergyThread;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.vo.EnergyDataVO;
import com.zallanix.jump.content.vo.EnergyVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.ClearButtonListener;
import app.ui.FilterableLayout;
import app.ui.ConfirmRequestListener;
import app.ui.EnergySaveClickListener;
import app.ui.EnergyItemClickListener;
import app.ui.EnergyListScrollListener;
import app.ui.CodeSelectDialog;

import app.widget.CheckableItem;

import app.log.AppLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EnergyList extends FilterableLayout {

	public Context context;
	public DisplayMetrics metrics;
	/**
	 * Rows currently shown. The adapter reads this list directly, each successful load appends to
	 * it, and each new search clears it.
	 */
	public List<EnergyVO> items;
	public ListView listView;
	/**
	 * Gap in pixels used for the list's margins and divider height, scaled from an 800-pixel-wide
	 * design in the constructor.
	 */
	public int margin = 0;
	/**
	 * Next page to request, starting at 1. It is advanced after each non-empty load reply and
	 * reset to 1 by every new search, save or delete.
	 */
	public int pageNum = 1;
	/**
	 * Row count reported by the server with the first page. The scroll listener keeps loading
	 * further pages while loadedCount is below it.
	 */
	public int totalCount = 0;
	/**
	 * Sum of the rows received since the last reset, compared against totalCount to decide whether
	 * scrolling to the end loads more.
	 */
	public int loadedCount = 0;
	public LinearLayout footerView;
	public CustomButton dateButton;
	public LinearLayout buttonBar;
	public CustomButton deleteButton;
	public CustomButton saveButton;
	public ItemAdapter adapter;
	/**
	 * Header values from the last load reply. Delete is enabled only when the map is non-empty,
	 * the footer remark writes into it under "remark", and save sends its enuseNo and remark
	 * entries.
	 */
	public HashMap<String, String> header;
	public CustomEditText remarkEdit;
	public CustomTextView energyText;
	/**
	 * Filter values sent with each load and with save and delete. They are copied from dateButton
	 * and energyText's tag only when a search starts, so changing the widgets has no effect until
	 * the next search.
	 */
	public String date = "";
	public String energyNo = "";
	/**
	 * When true, refresh and getListData rebuild the widgets from the saved date and energyNo
	 * instead of defaults; loadList sets it back to false.
	 */
	public boolean filterUsable = false;
	/**
	 * Copied from loadList's argument; while true, the load reply shows no count or page toasts.
	 */
	public boolean refreshing = false; 
	/**
	 * Kept up to date by the scroll listener; true once the last adapter position, header and
	 * footer included, is on screen.
	 */
	public boolean atListEnd = false;
	public boolean showPageToast = true;
	/**
	 * Last date chosen in the picker, with month zero-based as DatePicker reports it. A year of 0
	 * means nothing has been picked yet, so the picker opens on today.
	 */
	public int year = 0;
	public int month = 0;
	public int day = 0;
	/**
	 * Stays -1 unless setWoNoInt changes it; the count and page toasts in the load reply only run
	 * while it is -1.
	 */
	public int woNoInt = -1;

	/**
	 * Receives replies from the request threads on the thread that created it. msg.what tells
	 * which request replied, and msg.arg1 is 0 for failure, with a message string in obj, or 1 for
	 * success.
	 */
	public Handler handler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			int type = msg.what;

			switch(type){

			// Reply to a list load sent by loadList. On success obj holds an EnergyDataVO with the
			// rows and the header map.
			case 1100000:
				
				switch(msg.arg1) {
				case 0: // fail
					Function.setToast(context,(String)msg.obj);
					break;
				case 1: // success
					// On success the header map replaces the previous one, so delete and save
					// always act on the last page received.
					EnergyDataVO excelInfoVO = (EnergyDataVO)msg.obj;
					List<EnergyVO> energyList = (List<EnergyVO>) excelInfoVO.getList();
					header = excelInfoVO.getHeader();
					
					// An empty header map means there is nothing to delete, so the button is
					// disabled and greyed out.
					if(header.isEmpty()){
						deleteButton.setEnabled(false);
						deleteButton.setBackgroundColor(Color.parseColor("#FF666666"));
					}else{
						deleteButton.setEnabled(true);
						deleteButton.setBackgroundResource(R.drawable.red_btn_background);
					}
					
					// item 설정
					if(energyList.size() > 0){
						// At least one row came back, so saving becomes possible.
						saveButton.setEnabled(true);	
						saveButton.setBackgroundResource(R.drawable.red_btn_background);
						// loadList removes the footer before every request, so adding it back here
						// keeps exactly one remark footer below the last page loaded.
						listView.addFooterView(footerView);
						loadedCount += energyList.size();
						for(int i = 0; i < energyList.size(); i++){
							
							// Seeds the row's editable value from the server's total reading;
							// getView fills the input field from totalQtyData, not from totalQty.
							energyList.get(i).setTotalQtyData(energyList.get(i).getTotalQty());
							
							items.add(energyList.get(i));
						}
						// A first page with no work order number shows the total count, but only
						// for the ENER menu (index 7) and not on refresh, and records totalCount. totalCount
						// is set nowhere else.
						if(showPageToast && getWoNoInt() == -1 && pageNum == 1){
							// msg.arg2 carries the server's total count; it is shown as a count
							// toast and stored as totalCount, which the scroll listener compares
							// against loadedCount.
							if(Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 7 && !refreshing) ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
							totalCount = msg.arg2;
						 }else if(showPageToast && getWoNoInt() == -1){
							// Later pages announce the page number just loaded. pageNum has not
							// been advanced yet, so it still names this page.
							if(!refreshing) ViewUtils.appendAndToast(new StringBuilder().append(pageNum).append(" "), Config.app_msg055, context);
						 }else{
							// With toasts suppressed, or when a work order number is set, nothing
							// is shown and the flag is re-armed for the next reply.
							showPageToast = true;
						 }
						// Advanced only after a non-empty page, so an empty reply leaves pageNum
						// where it was.
						pageNum++;
					}else{
						// No rows came back, so there is nothing to save and the button is greyed
						// out.
						saveButton.setEnabled(false);
						saveButton.setBackgroundColor(Color.parseColor("#FF666666"));
						// The no-data toast appears only for a first page on the menu whose index
						// is 7, and only when this is not a refresh.
						if(pageNum == 1 && Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 7) {
							if(!refreshing) Function.setToast(context,Config.app_msg056);
							showPageToast = true;
						}
					}
					
					// The adapter is created once and reused; later replies only notify it that
					// items has changed.
					if(adapter == null) {
						adapter = new ItemAdapter();
						listView.setAdapter(adapter);
					}else {
						adapter.notifyDataSetChanged();
					}
					
					// Delete is hidden when the user lacks the grant, but only while the list is
					// visible and the app is in internet mode (internetState 1); otherwise the
					// button stays.
					if(!Function.getButtonGrant("ENER_LIST", "DELETE")&&listView.getVisibility()==View.VISIBLE&&Config.internetState==1){
						deleteButton.setVisibility(View.GONE);
					}
					if(!Function.getButtonGrant("ENER_LIST", "SAVECLOSE")&&listView.getVisibility()==View.VISIBLE&&Config.internetState==1){
						saveButton.setVisibility(View.GONE);
					}
					
					// The bar is hidden only when both buttons are hidden, and shown again as soon
					// as either one is visible.
					if(deleteButton.getVisibility()==View.GONE&&saveButton.getVisibility()==View.GONE){
						buttonBar.setVisibility(View.GONE);
					}else{
						buttonBar.setVisibility(View.VISIBLE);
					}
					break;
				}

				break;


			// Reply to the save request posted by the save button's confirm dialog.
			case 1200001: // 검침항목 저장 후 새로고침
				
				switch(msg.arg1){
				case 0:
					Function.setToast(context, (String)msg.obj);
					break;
				case 1:
					// Resets paging and both counters and rereads the filter from the widgets,
					// exactly as a new search does, so the reload starts again at page one.
					pageNum = 1;
					items.clear();
					energyNo = ViewUtils.getViewTag(energyText);
					date = ViewUtils.getButtonText(dateButton);
					totalCount = 0;
					loadedCount = 0;
					loadList(false);
					break;
				default:
					break;
				}

				break;
				
			// Reply to the delete request posted by the delete button's confirm dialog; success
			// reloads the list the same way as a save.
			case 1200002: // 검침항목 삭제 후 새로고침
					
					switch(msg.arg1){
					case 0:
						Function.setToast(context, (String)msg.obj);
						break;
					case 1:
						pageNum = 1;
						items.clear();
						energyNo = ViewUtils.getViewTag(energyText);
						date = ViewUtils.getButtonText(dateButton);
						totalCount = 0;
						loadedCount = 0;
						loadList(false);
						break;
					default:
						break;
					}

					break;
			default:
				// other messages leave the progress dialog open
				return true;

			}
			// Reached only for the three codes handled above, which close the progress dialog that
			// the request path opened.
			Function.closeDialog();
			return true;
		}
	});
	
	/**
	 * Reformats a row's total-reading field as the user types and recomputes that row's derived
	 * fields. Each instance is tied to one field and the row position it was built for.
	 */
	public class QtyTextWatcher implements TextWatcher {
		public EditText edit;
		public int position;
		public QtyTextWatcher(EditText edit,int position){
			this.edit = edit;
			this.position = position;
		}
		@Override
		public void afterTextChanged(Editable s) {
			AppLog.b("afterTextChanged", s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			AppLog.b("beforeTextChanged", s.toString());
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Acts only while the field has focus, so text written from code into an unfocused
			// field, as getView and updateRow do, is left alone.
			if(edit.hasFocus()){
				String txt = s.toString();
				// Commas are stripped and the text is split at dots. For example, "1234567.8"
				// gives ["1234567", "8"], which becomes "1,234,567.8"; "1234." gives ["1234"], and
				// the trailing dot is added back as "1,234.".
				String[] arr = txt.replaceAll(",", "").split("\\.");
				txt = "";
				// A single dot splits into no parts and is shown as "0."; text with two or more
				// dots leaves txt empty, so the field is cleared.
				switch(arr.length) {
				case 1:
					if(!arr[0].isEmpty()) {
						// Long.parseLong throws on digit strings longer than a long can hold;
						// quantityFilter keeps the integer part to at most 10 digits.
						txt = new DecimalFormat("###,###", DecimalFormatSymbols.getInstance(Locale.US)).format(Long.parseLong(arr[0]));
						if(s.toString().contains(".")) txt = ViewUtils.concat(txt, ".");
					}
					break;
				case 2:
					// A leading dot such as ".5" gets a zero integer part and becomes "0.5".
					if(arr[0].isEmpty()) arr[0] = "0";
					txt = ViewUtils.newBuilder(ViewUtils.concat(ViewUtils.newBuilder("").append(new DecimalFormat("###,###", DecimalFormatSymbols.getInstance(Locale.US)).format(Long.parseLong(arr[0]))).toString(), ".")).append(arr[1]).toString();
					break;
				default:
					if(s.toString().equals(".")) txt = "0.";
					break;
				}
				// The watcher removes itself while it writes, so the setText calls in updateRow
				// and below do not re-enter onTextChanged.
				edit.removeTextChangedListener(this);
				CustomEditText monthlyQtyInt = (CustomEditText)findItemView(EnergyList.this, position, "monthlyQtyInt");
				CustomEditText prevTotalQtyInt = (CustomEditText)findItemView(EnergyList.this, position, "prevTotalQtyInt");
				CheckBox replaceMeter = (CheckableItem)findItemView(EnergyList.this, position, "replaceMeter");
				// updateRow runs on the text as typed, before the grouped form replaces it, and it
				// reads the replace checkbox so usage is computed the right way.
				updateRow(replaceMeter.isChecked(), position, monthlyQtyInt, prevTotalQtyInt, (CustomEditText)edit);
				edit.setText(txt);
				// Puts the cursor at the end, since setText would otherwise leave it at the start
				// after the commas are inserted.
				Selection.setSelection(edit.getText(), txt.length());
				edit.addTextChangedListener(this);
			}
		}
		
	}
	

	// limits the quantity to 10 integer digits and 4 decimal places
	public InputFilter quantityFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// dest is the field's text before this edit, with commas removed. Returning "" rejects
			// the typed characters, and returning null accepts them unchanged.
			String numberStr = dest.toString().replaceAll(",", "");
			int index = numberStr.indexOf('.');
			if(index >= 0) {
				// Example: for "12.3456" the dot is at index 2 and 7 - 3 = 4 digits follow it, so
				// any further input is rejected.
				if(numberStr.length() - (index + 1) >= 4) return "";
				else return null;
			}else{
				// Without a dot, input is refused once 10 digits are present, except a "." itself,
				// which can still start the decimal part.
				if(!source.equals(".") && numberStr.length() >= 10) return "";
				else return null;
			}
		}

	};

	/**
	 * Finds a widget in a row by the view id that getView recorded under key for that item. It
	 * returns null when position is past the end of items or the recorded id is not above -1, and
	 * it needs getView to have already stored the row's current view.
	 */
	public static View findItemView(EnergyList list, int position, String key){
		View view = null;
		if(list.items.size() > position && list.items.get(position).getIdMap(key) > -1){
			view = (View)list.items.get(position).getCurrentView().findViewById(list.items.get(position).getIdMap(key).intValue());
		}
		return view;
	}

	/**
	 * Only records the context, display metrics and derived margin and creates an empty items
	 * list; the child views are wired later by refresh.
	 */
	public EnergyList(Context context,AttributeSet attrs ) {
		super(context, attrs);
		this.context = context;

		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

		metrics = getResources().getDisplayMetrics();

		// Example: on a 1080-pixel-wide screen, 14 * 1080 / 800 = 18 pixels after integer
		// division.
		margin = 14 * metrics.widthPixels / 800;

		items = new ArrayList<EnergyVO>();
	}
	
	/**
	 * Wires the list at child 0 and the button bar at child 1 and builds the header and footer.
	 * When filterUsable is set it restores the saved filter and uses the external listener
	 * classes; otherwise it installs the inline handlers below.
	 */
	@Override
	public void refresh() {

		// The saved filter values are copied into locals first, because createHeaderView below
		// creates new dateButton and energyText widgets with default text.
		if(filterUsable) {
			String date = this.date;
			String energyNo = this.energyNo;

			listView = (ListView)getChildAt(0);

			buttonBar = (LinearLayout)getChildAt(1);

			// The delete button is child 0 and the save button is child 2 of the bar; child 1 is
			// not used here.
			deleteButton = (CustomButton)buttonBar.getChildAt(0);
			deleteButton.setOnClickListener(new ConfirmRequestListener(this));

			saveButton = (CustomButton)buttonBar.getChildAt(2);
			saveButton.setOnClickListener(new EnergySaveClickListener(this));

			// Both buttons start disabled and grey until a load reply shows there are rows or a
			// header to act on.
			saveButton.setEnabled(false);
			saveButton.setBackgroundColor(Color.parseColor("#FF666666"));

			deleteButton.setEnabled(false);
			deleteButton.setBackgroundColor(Color.parseColor("#FF666666"));

			if(!Function.getButtonGrant("ENER_LIST", "DELETE")&&listView.getVisibility()==View.VISIBLE&&Config.internetState==1){
				deleteButton.setVisibility(View.GONE);
			}
			if(!Function.getButtonGrant("ENER_LIST", "SAVECLOSE")&&listView.getVisibility()==View.VISIBLE&&Config.internetState==1){
				saveButton.setVisibility(View.GONE);
			}

			if(deleteButton.getVisibility()==View.GONE&&saveButton.getVisibility()==View.GONE){
				buttonBar.setVisibility(View.GONE);
			}

			LinearLayout.LayoutParams listViewParams = (LinearLayout.LayoutParams)listView.getLayoutParams();

			listViewParams.leftMargin = listViewParams.topMargin = listViewParams.rightMargin = listViewParams.bottomMargin = margin;

			listView.setLayoutParams(listViewParams);
			listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
			listView.setDividerHeight(margin);

			listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

			listView.setSelector(R.drawable.list_selector);

			// The header is added as non-selectable, so taps on the search area are not reported
			// as item clicks.
			listView.addHeaderView(createHeaderView(), null, false);

			footerView = (LinearLayout)createFooterView();

			listView.setOnItemClickListener(new EnergyItemClickListener(this));

			listView.setOnScrollListener(new EnergyListScrollListener(this));

			Date today = new Date();
			SimpleDateFormat todayDate = new SimpleDateFormat("yyyy-MM-dd");

			// Falls back to today's date, formatted as yyyy-MM-dd, only when the saved date is
			// null.
			dateButton.setText(date == null ? todayDate.format(today) : date);

			ViewUtils.appendToView(new StringBuilder().append(Config.ener_energy).append(" "), Config.common_select, energyText);
			energyText.setTag("");

			// Puts back the saved energy type's label and key. If no key matches, the default
			// "select" label and an empty tag remain; if several match, the last one wins.
			for(int i = 0; i < Config.energy.size(); i++) {
				if((!energyNo.equals(""))&&energyNo.equals(Config.energy.get(i).getKey())) {
					energyText.setText(Config.energy.get(i).getText());
					energyText.setTag(Config.energy.get(i).getKey());
				}
			}
			// Rereads the fields from the widgets so date and energyNo match exactly what is now
			// displayed.
			this.date = ViewUtils.getButtonText(dateButton);
			this.energyNo = ViewUtils.getViewTag(energyText);

			if(adapter == null) {
				adapter = new ItemAdapter();
				listView.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
			// Returns here so the inline listeners below are not installed over the external ones.
			return;
		}

		// 기본 뼈대 설정
		listView = (ListView)getChildAt(0);

		// First-time setup: the same layout as above, but with click, item and scroll handlers
		// defined in place.
		buttonBar = (LinearLayout)getChildAt(1);


		deleteButton = (CustomButton)buttonBar.getChildAt(0);

		deleteButton.setText(Config.button_delete);

		deleteButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				// The confirmation names the date and energy type from the last search, not from
				// whatever the widgets show now.
				final String confirmMSG = date + " " + energyText.getText().toString() + "을(를) "+Config.common_cmsg001;

				final AlertDialog confirmDialog = new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(confirmMSG)
				.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
						// Opens the progress dialog and starts the request map with strutsAction
						// 9995; the handler closes the dialog when the 1200002 reply arrives.
						HashMap<String,String> data = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9995");
						data.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
						data.put("enerUseHeaderDTO.energyNo", energyNo);
						data.put("enerUseHeaderDTO.enuseDate", date);
						// The reply is tagged 1200002, so success reloads the list from page one.
						new EnergyThread(context, PageURL.MENERUSELIST, 1200002, data, handler).start();
					}
				})
				.setNegativeButton(Config.button_close, null)
				.create();

				// Widens the dialog once it is shown, since window attributes set before show
				// would not yet apply.
				confirmDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialog) {
						WindowManager.LayoutParams params = new WindowManager.LayoutParams();
						ViewUtils.copyWindowAttributes(confirmDialog,params);
						params.width = ViewUtils.getDialogWidth(confirmDialog);
						confirmDialog.getWindow().setAttributes(params);
					}
				});
				confirmDialog.show();
			}
		});

		saveButton = (CustomButton)buttonBar.getChildAt(2);

		saveButton.setText(Config.button_saveclose);

		// Copies each row's typed reading and replace flag into its item, refuses to save if any
		// reading is blank, then asks for confirmation before posting every row.
		saveButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				boolean allInsert = true;

				// Rows whose widgets cannot be found keep the values already stored on the item.
				for(int i = 0; i < items.size(); i++){

					EditText monthlyQtyInt = (CustomEditText)findItemView(EnergyList.this, i, "totalQty");
					CheckableItem replaceMeter = (CheckableItem)findItemView(EnergyList.this, i, "replaceMeter");
					if(monthlyQtyInt != null){
						items.get(i).setTotalQty(monthlyQtyInt.getText().toString());
					}
					if( replaceMeter != null){
						// The replace flag is sent as "Y" when checked and as an empty string
						// otherwise.
						items.get(i).setReplaceMeter(replaceMeter.isChecked()?"Y":"");
					}
					if(items.get(i).getTotalQty().trim().equals("")){
						allInsert = false;
					}
				}
				// A single blank reading blocks the whole save and shows a toast; nothing is sent.
				if(!allInsert){
					Function.setToast(context, Config.app_msg076);
					return;
				}

				// This is the same list object as items, not a copy, so rows loaded before the
				// dialog is confirmed are also sent.
				final List<EnergyVO> saveItems = items;
				final String confirmMSG = Config.app_msg059;

				final AlertDialog confirmDialog = new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(confirmMSG)
				.setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						HashMap<String,String> data = ViewUtils.showDialogWithEntry(context, Config.app_msg038, "strutsAction", "9993");
						data.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

						data.put("enerUseHeaderDTO.energyNo", energyNo);
						data.put("enerUseHeaderDTO.enuseDate", date);
						// Missing header keys are sent as empty strings. header must already be
						// set, which a load reply does before save can be enabled.
						data.put("enerUseHeaderDTO.enuseNo", header.containsKey("enuseNo") ? header.get("enuseNo").toString().trim() : "");
						data.put("enerUseHeaderDTO.remark", header.containsKey("remark") ? header.get("remark").toString() : "");

						// Each row becomes three indexed entries. For example, row 0 sends
						// enerUseDTOList[0].replaceMeter, enerUseDTOList[0].enerLocNo and
						// enerUseDTOList[0].totalQty, the last with commas removed, so "1,234.5"
						// is sent as "1234.5".
						for(int i = 0;i<saveItems.size();i++){
							data.put(ViewUtils.buildIndexedKey("enerUseDTOList[", i, "].", "replaceMeter"), saveItems.get(i).getReplaceMeter());
							data.put(ViewUtils.concatStrings(new StringBuilder().append("enerUseDTOList[").append(i), "].", "enerLocNo"), saveItems.get(i).getEnerLocNo());
							data.put(ViewUtils.concatStrings(new StringBuilder().append("enerUseDTOList[").append(i), "].", "totalQty"), saveItems.get(i).getTotalQty().replaceAll(",", ""));
						}

						// strutsAction 9993 with reply code 1200001; success resets paging and
						// reloads.
						new EnergyThread(context, PageURL.MENERUSELIST, 1200001, data, handler).start();

					}
				})
				.setNegativeButton(Config.button_close, null)
				.create();

				confirmDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialog) {
						WindowManager.LayoutParams params = new WindowManager.LayoutParams();
						ViewUtils.copyWindowAttributes(confirmDialog,params);
						params.width = ViewUtils.getDialogWidth(confirmDialog);
						confirmDialog.getWindow().setAttributes(params);
					}
				});
				confirmDialog.show();

			}
		});
		// Both buttons start disabled and grey until a load reply enables them.
		saveButton.setEnabled(false);
		saveButton.setBackgroundColor(Color.parseColor("#FF666666"));
		
		deleteButton.setEnabled(false);
		deleteButton.setBackgroundColor(Color.parseColor("#FF666666"));
		
		if(!Function.getButtonGrant("ENER_LIST", "DELETE")&&listView.getVisibility()==View.VISIBLE&&Config.internetState==1){
			deleteButton.setVisibility(View.GONE);
		}
		if(!Function.getButtonGrant("ENER_LIST", "SAVECLOSE")&&listView.getVisibility()==View.VISIBLE&&Config.internetState==1){
			saveButton.setVisibility(View.GONE);
		}
		
		if(deleteButton.getVisibility()==View.GONE&&saveButton.getVisibility()==View.GONE){
			buttonBar.setVisibility(View.GONE);
		}
		
		LinearLayout.LayoutParams listViewParams = (LinearLayout.LayoutParams)listView.getLayoutParams();

		listViewParams.leftMargin = listViewParams.topMargin = listViewParams.rightMargin = listViewParams.bottomMargin = margin;

		listView.setLayoutParams(listViewParams);
		listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
		listView.setDividerHeight(margin);

		listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

		listView.setSelector(R.drawable.list_selector);

		View headerView = createHeaderView();

		listView.addHeaderView(headerView, null, false);

		footerView = (LinearLayout)createFooterView();

		// Opens the work order whose number is stored as the clicked row view's tag.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String wono = (String)view.getTag();
				openWoDetail(wono);
			}

		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: with 2 rows plus header and footer, totalItemCount is 4, so showing
				// positions 0 through 3 (0 + 4 >= 4) marks the end as reached.
				atListEnd = (totalItemCount > 0) && ((firstVisibleItem + visibleItemCount) >= totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == SCROLL_STATE_IDLE) {
					// The next page is fetched only when scrolling stops at the end and fewer rows
					// than the server's total have arrived.
					if(atListEnd && loadedCount < totalCount){
						loadList(false);
					}
				}
			}

		});

		if(adapter == null) {
			adapter = new ItemAdapter();
			listView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the search strip shown as the list's header: an energy-type box and a date button,
	 * side by side with equal weight and separated by spacers, followed by a search button. It
	 * also assigns the energyText and dateButton fields that refresh, the handler and the
	 * listeners use.
	 */
	public final View createHeaderView(){


		Date today = new Date();
		SimpleDateFormat todayDate = new SimpleDateFormat("yyyy-MM-dd");

		LinearLayout headerView = new LinearLayout(context);
		headerView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		headerView.setOrientation(LinearLayout.VERTICAL);

		headerView.setBackgroundColor(Color.parseColor("#FFE9E9E9"));

		LinearLayout layoutOfSearchBoxes = new LinearLayout(context);
		ViewUtils.setLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, layoutOfSearchBoxes, 0, R.drawable.search_box_border);
		layoutOfSearchBoxes.setPadding(20 * metrics.widthPixels / 800, 20 * metrics.heightPixels / 1260, 20 * metrics.widthPixels / 800, 20 * metrics.heightPixels / 1260);

		LinearLayout layoutOfFilterFields = new LinearLayout(context);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The filter fields take weight 632 against the search button's 80, so they fill 632/712
		// of the strip's width.
		linearParams.weight = 632f;
		layoutOfFilterFields.setLayoutParams(linearParams);
		layoutOfFilterFields.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout energyBox = new RelativeLayout(context);
		energyBox.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1));
		energyBox.setClickable(true);
		energyBox.setBackgroundResource(R.drawable.selectbox_border);

		energyBox.setOnClickListener(new OnClickListener(){
			public void onClick(View v){

				// The code picker writes its choice into energyText, with the key stored as the
				// tag, and is given the current energyNo as the preselected value.
				final CodeSelectDialog energyDlg = new CodeSelectDialog(context, EnergyList.this, energyText, Config.energy, new StringBuilder().append(Config.ener_energy).append(" ").append(Config.common_select).toString(), energyNo);
				energyDlg.show();

			}
		});

		energyText = new CustomTextView(context);
		RelativeLayout.LayoutParams energyTextParams = ViewUtils.relativeParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,15,14);

		energyText.setTextColor(Color.parseColor("#FF333333"));
		energyText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		energyText.setLayoutParams(energyTextParams);

		ViewUtils.appendToView(new StringBuilder().append(Config.ener_energy).append(" "), Config.common_select, energyText);
		// An empty tag means no energy type is chosen, and that empty value is what a search sends
		// as energyNo.
		energyText.setTag("");

		energyText.setPadding(metrics.widthPixels * 20 / 800, metrics.widthPixels * 1 / 800, 0, 0);


		for(int i = 0; i < Config.energy.size(); i++) {
			if((!energyNo.equals(""))&&energyNo.equals(Config.energy.get(i).getKey())) {
				energyText.setText(Config.energy.get(i).getText());
				energyText.setTag(Config.energy.get(i).getKey());
			}

		}
		energyBox.addView(energyText);

		// 아래 이미지 추가
		ImageView selectbox_right = new ImageView(context);
		// Sizes scale from an 800 x 1260 design; for example, 80 * 1260 / 1260 gives 80 pixels on
		// a screen of that height.
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(80 * metrics.widthPixels / 800, 80 * metrics.heightPixels / 1260);
		ViewUtils.addRules(imageParams,RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_RIGHT,selectbox_right,imageParams);
		selectbox_right.setBackgroundResource(R.drawable.selectbox_right);

		energyBox.addView(selectbox_right);

		layoutOfFilterFields.addView(energyBox);

		LinearLayout EmptyLinear1 = new LinearLayout(context);
		EmptyLinear1.setLayoutParams(new LinearLayout.LayoutParams(18 * metrics.widthPixels / 800,LinearLayout.LayoutParams.MATCH_PARENT));

		layoutOfFilterFields.addView(EmptyLinear1);

		LinearLayout btnDateLayout = new LinearLayout(context);
		btnDateLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1));

		dateButton = new CustomButton(context);
		RelativeLayout.LayoutParams dateButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dateButton.setLayoutParams(dateButtonParams);
		dateButton.setBackgroundResource(R.drawable.white_btn_background);
		dateButton.setGravity(Gravity.CENTER);
		dateButton.setSingleLine();
		dateButton.setEllipsize(TextUtils.TruncateAt.END);
		dateButton.setTextColor(Color.parseColor("#FF666666"));
		ViewUtils.setButtonPadding(metrics.widthPixels, 1, 800, dateButton, 0, 0, 0);
		dateButton.setText(todayDate.format(today));

		dateButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				// Opens the picker on the last chosen date, or on today if none has been chosen
				// yet.
				GregorianCalendar calendar = new GregorianCalendar();

				int year = EnergyList.this.year;
				int month;
				int day;
				if(year == 0) {
					year = calendar.get(Calendar.YEAR);
					month = calendar.get(Calendar.MONTH);
					day = calendar.get(Calendar.DAY_OF_MONTH);
				}else {
					month = EnergyList.this.month;
					day = EnergyList.this.day;
				}


				final CustomButton clickedButton = (CustomButton)v;
				DatePickerDialog	editSearchStartDate = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					// Stores the picked date with month still zero-based, so the next opening of
					// the picker shows the same day.
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						EnergyList.this.year = year;
						EnergyList.this.month = monthOfYear;
						EnergyList.this.day = dayOfMonth;
						// DatePicker months run from 0, so one is added before display; month
						// index 2 and day 5 become "-03-05" after zero padding.
						monthOfYear++;
						String m_str = monthOfYear < 10 ? ("0" + monthOfYear) : (""	 + monthOfYear);
						String d_str = dayOfMonth < 10 ? ViewUtils.concat("0", dayOfMonth) : ViewUtils.concat("", dayOfMonth);
						clickedButton.setText("" + year +"-"+m_str+"-"+d_str);
						
						// Picking a date starts a new search right away, with the date now on the
						// button.
						EnergyList.this.getListData();

					}
				}, year, month, day);
				editSearchStartDate.show();

			}});

		// The date button sits in a relative container whose height matches the energy box's
		// 80-unit design height.
		LinearLayout.LayoutParams dateInputboxParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80 * metrics.heightPixels / 1260);
		CustomButton dateInputBox = dateButton;
		RelativeLayout dateInputboxContainer = new RelativeLayout(context);

		dateInputboxContainer.setLayoutParams(dateInputboxParam);
		dateInputboxContainer.addView(dateInputBox);

		LinearLayout clearButtonPropertyLayout = new LinearLayout(context);

		RelativeLayout.LayoutParams clearButtonPropertyParams = new RelativeLayout.LayoutParams(60 * metrics.widthPixels / 800,LinearLayout.LayoutParams.MATCH_PARENT);
		clearButtonPropertyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearButtonPropertyParams.topMargin = 10 * metrics.heightPixels / 1260;
		clearButtonPropertyParams.bottomMargin = 10 * metrics.heightPixels / 1260;
		clearButtonPropertyParams.rightMargin = 10 * metrics.widthPixels / 800;
		clearButtonPropertyParams.leftMargin = 10 * metrics.widthPixels / 800;

		clearButtonPropertyLayout.setLayoutParams(clearButtonPropertyParams);

		clearButtonPropertyLayout.setClickable(true);
		clearButtonPropertyLayout.setBackgroundResource(R.drawable.white_btn_background);

		clearButtonPropertyLayout.setOnClickListener(new ClearButtonListener(this, dateInputBox));

		ImageView clearButtonImage = new ImageView(context);
		ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, clearButtonImage, R.drawable.search_clear_btn);
		clearButtonPropertyLayout.addView(clearButtonImage);
		
		btnDateLayout.addView(dateInputboxContainer);
		layoutOfFilterFields.addView(btnDateLayout);
		
		LinearLayout EmptyLinear2 = new LinearLayout(context);
		EmptyLinear2.setLayoutParams(new LinearLayout.LayoutParams(18 * metrics.widthPixels / 800,LinearLayout.LayoutParams.MATCH_PARENT));
		layoutOfFilterFields.addView(EmptyLinear2);

		layoutOfSearchBoxes.addView(layoutOfFilterFields);

		LinearLayout searchButtonLayout = new LinearLayout(context);
		// Weight 80 against the filter fields' 632.
		LinearLayout.LayoutParams searchButtonBoArnxParam = new LinearLayout.LayoutParams(0, 80 * metrics.heightPixels / 1260);
		searchButtonBoArnxParam.weight = 80f;

		searchButtonLayout.setLayoutParams(searchButtonBoArnxParam);
		searchButtonLayout.setClickable(true);
		searchButtonLayout.setBackgroundResource(R.drawable.white_btn_background);

		searchButtonLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// A new search clears the rows, paging and counters and copies the filter from the
				// widgets before loading page one.
				pageNum = 1;
				items.clear();

				energyNo = ViewUtils.getViewTag(energyText);

				date = ViewUtils.getButtonText(dateButton);

				totalCount = 0;
				loadedCount = 0;

				loadList(false);
			}

		});

		ImageView searchButtonImage = new ImageView(context);
		ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, searchButtonImage, R.drawable.search_btn);
		searchButtonLayout.addView(searchButtonImage);

		layoutOfSearchBoxes.addView(searchButtonLayout);

		headerView.addView(layoutOfSearchBoxes);

		return headerView;

	}
	
	@Override
	public void getListData() {
		if(filterUsable) {
			items.clear();
			String date = this.date;
			String energyNo = this.energyNo;
			
			Date today = new Date();
			SimpleDateFormat todayDate = new SimpleDateFormat("yyyy-MM-dd");
			
			// Unlike refresh, an empty saved date also falls back to today's date here, not only a
			// null one.
			dateButton.setText((date == null || date.equals("")) ? todayDate.format(today) : date);

			ViewUtils.appendToView(new StringBuilder().append(Config.ener_energy).append(" "), Config.common_select, energyText);
			energyText.setTag("");

			for(int i = 0; i < Config.energy.size(); i++) {
				if((!energyNo.equals(""))&&energyNo.equals(Config.energy.get(i).getKey())) {
					energyText.setText(Config.energy.get(i).getText());
					energyText.setTag(Config.energy.get(i).getKey());
				}

			}
			this.date = ViewUtils.getButtonText(dateButton);
			this.energyNo = ViewUtils.getViewTag(energyText);
		}
		// Whichever branch ran, the filter is reread from the widgets and both counters are zeroed
		// before loading.
		pageNum = 1;
		items.clear();
		energyNo = ViewUtils.getViewTag(energyText);
		date = ViewUtils.getButtonText(dateButton);
		totalCount = 0;
		loadedCount = 0;
		loadList(false);
		
	}
	
	@Override
	public void setFilterUsable(boolean filterUsable) {
		this.filterUsable = filterUsable;
	}

	@Override
	public boolean getFilterUsable() {
		return filterUsable;
	}
	
	/**
	 * Builds the remark footer that the load reply adds below the rows; it assigns remarkEdit,
	 * which getView fills from the header map.
	 */
	public final View createFooterView(){


		LinearLayout footerView = new LinearLayout(context);
		footerView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

		footerView.setPadding(20 * metrics.widthPixels / 800, 20 * metrics.heightPixels / 1260, 20 * metrics.widthPixels / 800, 20 * metrics.heightPixels / 1260);

		footerView.setOrientation(LinearLayout.VERTICAL);



		LinearLayout linearLayoutForLabel3 = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayout3Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		linearLayout3Params.bottomMargin = 14 * metrics.heightPixels / 1260;
		ViewUtils.applyLayout(linearLayoutForLabel3, linearLayout3Params, Gravity.NO_GRAVITY,Gravity.CENTER_VERTICAL| Gravity.LEFT);

		footerView.addView(linearLayoutForLabel3);

		ImageView bluebar3 = new ImageView(context);
		LinearLayout.LayoutParams bluebar3Param = new LinearLayout.LayoutParams(14 * metrics.widthPixels / 800,14 * metrics.heightPixels / 1260);
		bluebar3Param.rightMargin = 16 * metrics.widthPixels / 800;
		bluebar3Param.leftMargin = 1 * metrics.widthPixels / 800;
		bluebar3.setLayoutParams(bluebar3Param);
		bluebar3.setBackgroundColor(Color.parseColor("#FF888888"));

		linearLayoutForLabel3.addView(bluebar3);

		CustomTextView contentLabel3 = new CustomTextView(context);
		ViewUtils.setColoredView(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, contentLabel3, "#FF333333");

		contentLabel3.setText(Config.ener_remark);

		linearLayoutForLabel3.addView(contentLabel3);

		LinearLayout itemContainerLinear3 = new LinearLayout(context);
		itemContainerLinear3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		itemContainerLinear3.setOrientation(LinearLayout.HORIZONTAL);

		footerView.addView(itemContainerLinear3);

		// remark edittext 생성
		remarkEdit = new RequiredInputField(context);
		LinearLayout.LayoutParams remarkEditLinear = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		remarkEdit.setLayoutParams(remarkEditLinear);
		remarkEdit.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics));
		remarkEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		remarkEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		remarkEdit.setVerticalScrollBarEnabled(true);
		remarkEdit.setSingleLine(false);
		remarkEdit.setMinLines(3);
		remarkEdit.setBackgroundResource(R.drawable.input_border_rect);

		// Every change to the remark is mirrored into header under "remark", which is where save
		// reads it from. The footer is added only after a load reply has set header.
		remarkEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String remarkText = s.toString();
				header.put("remark", remarkText);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		itemContainerLinear3.addView(remarkEdit);


		return footerView;
	}

	/**
	 * Groups thousands with commas and keeps up to four decimal places using US symbols; for
	 * example, 1234567.5 gives "1,234,567.5" and 3.14159 gives "3.1416".
	 */
	public String formatNumber(double num){
		return new DecimalFormat("###,###.####", DecimalFormatSymbols.getInstance(Locale.US)).format(num);
	}

	/**
	 * Requests the details of one work order with strutsAction 9992; the WorkThread replies to
	 * this screen's handler with code 700001.
	 */
	public void openWoDetail(String wono){

		Function.showDialog(context,Config.app_msg038);
		// Internet mode (internetState 1) needs both a live connection and a stored internet_state
		// setting other than 0; the button-grant checks depend on this value.
		if(Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0 ) Config.internetState = 1;// 인터넷 모드
		else Config.internetState = 0;// 폐쇄망 모드

		HashMap<String,String> data = ViewUtils.singleEntryMap("strutsAction", "9992");
		data.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		data.put("woOrdDetailDTO.woNo", wono);
		new WorkThread(context, PageURL.MWOORDDETAIL, 700001, data, handler).start();
	}

	/**
	 * Returns the live list the adapter reads, not a copy.
	 */
	public List<EnergyVO> getItemList(){
		return items;
	}

	public int getPageNum(){
		return pageNum;
	}

	public int getWoNoInt(){
		return woNoInt;
	}

	public void setDashboard(boolean dashboard) {
	}

	public void setShowPageToast(boolean showPageToast){
		this.showPageToast = showPageToast;
	}

	/**
	 * Replaces the list the adapter reads; the change shows only after the adapter is next
	 * notified or recreated.
	 */
	public void setItemList(List<EnergyVO> items){
		this.items = items;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setWoNoInt(int woNoInt) {
		this.woNoInt = woNoInt;
	}

	/**
	 * Requests the next page for the current date and energy filter and opens a progress dialog,
	 * which the handler closes. Passing true first resets to page one and clears the rows, and it
	 * suppresses toasts in the reply.
	 */
	public void loadList(boolean refresh){
		// Any load leaves restore mode, so later refresh and getListData calls take their default
		// paths.
		filterUsable = false;
		 if(refresh){
			pageNum = 1;
			items.clear();
		 }

		// The reply handler reads this flag to decide whether to show toasts.
		refreshing = refresh;
		Function.showDialog(context,Config.app_msg038);
		// The footer is taken off while loading and added back by the handler only if rows arrive.
		listView.removeFooterView(footerView);

		if(Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0 ) Config.internetState = 1;// 인터넷 모드
		else Config.internetState = 0;// 폐쇄망 모드

		// The request map starts with strutsAction 9994, and the reply comes back as code 1100000.
		HashMap<String,String> data = ViewUtils.singleEntryMap("strutsAction", "9994");
		data.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
		data.put("enerUseFilterDTO.enuseDate", date);
		data.put("enerUseFilterDTO.energyNo", energyNo);
		new EnergyThread(context, PageURL.MENERUSELIST, 1100000, data, handler).start();

	}
	
	/**
	 * Recomputes one row's display from its typed total reading: the summary field shows previous
	 * reading, usage and multiplier, the monthly field shows the running total with the unit, and
	 * the typed value is regrouped and stored on the item.
	 */
	public void updateRow(boolean isChecked,int position,CustomEditText monthlyQtyInt,CustomEditText prevTotalQtyInt,CustomEditText totalQty){
		// Text ending in a dot, holding two or more dots, or carrying ten or more decimal digits
		// is adjusted and returns early, before any derived field changes. For example,
		// "5.1234567890123" is cut back to ten decimal digits.
		if(totalQty.getText().toString().length() > 0){
			if(totalQty.getText().toString().substring(totalQty.getText().toString().length()-1, totalQty.getText().toString().length()).equals(".")){
				totalQty.setText(totalQty.getText().toString().substring(0, totalQty.getText().toString().length()));
				return;
			}else if(totalQty.getText().toString().split("\\.").length > 2){
				totalQty.setText(totalQty.getText().toString().substring(0, totalQty.getText().toString().length()-1));
				return;
			}else if(totalQty.getText().toString().split("\\.").length > 1 && totalQty.getText().toString().split("\\.")[1].length()>=10){
				totalQty.setText(totalQty.getText().toString().split("\\.")[0]+"."+totalQty.getText().toString().split("\\.")[1].substring(0, 10));
				return;
			}
		}
		
		// Blank item values default to 0, except the multiplier, which defaults to 1 so it leaves
		// the product unchanged.
		Double prevTotalQtyInts = Double.parseDouble(items.get(position).getPrevTotalQtyInt().equals("") ?  "0" : items.get(position).getPrevTotalQtyInt());
		Double extNums = Double.parseDouble(items.get(position).getExtNum().equals("") ? "1" : items.get(position).getExtNum());
		Double useQtys = Double.parseDouble( items.get(position).getUseQty().equals("") ? "0" : items.get(position).getUseQty());
		Double monthlyQtyInts = Double.parseDouble(items.get(position).getMonthlyQtyInt().equals("") ? "0" : items.get(position).getMonthlyQtyInt()); 
		Double totalQtys = Double.parseDouble(totalQty.getText().toString().replaceAll(",", "").equals("") ?  "0": totalQty.getText().toString().replaceAll(",", ""));
		// Example with previous 100, multiplier 2 and typed 150: unchecked gives usage (150 - 100)
		// * 2 = 100 and total 100 * 2 + 100 = 300; with the replace box checked, usage is 150 * 2
		// = 300 and total 200 + 300 = 500.
		Double totalQtyRows = Double.parseDouble(isChecked ? new StringBuilder().append((prevTotalQtyInts * extNums) + (totalQtys * extNums)).append("").toString() : new StringBuilder().append((prevTotalQtyInts * extNums) + ((totalQtys - prevTotalQtyInts) * extNums)).append("").toString());
		Double useQtyRows = Double.parseDouble(isChecked?
				new StringBuilder().append(totalQtys * extNums).append("").toString() : new StringBuilder().append((totalQtys - prevTotalQtyInts) * extNums).append("").toString());
		items.get(position).setChecked(isChecked);
		
		// An empty or zero typed reading forces usage to 0 regardless of the previous reading.
		useQtyRows = totalQtys.doubleValue()==0-0?0:useQtyRows;
		// When the item's monthly value is 0, the displayed total is just this reading's usage.
		totalQtyRows = monthlyQtyInts.doubleValue()==0-0?useQtyRows:totalQtyRows;
		// Zero values, and a multiplier of 1, are left blank. The example above gives "100 / 100 /
		// 2", while previous 0 and multiplier 1 give " / 300 / ".
		String totalQty12 = (prevTotalQtyInts.doubleValue()==0-0?"":formatNumber(prevTotalQtyInts.doubleValue())) + " / " + 
				(useQtyRows.doubleValue()==0-0?"":formatNumber(useQtyRows.doubleValue())) + " / " +
				(extNums.doubleValue()==1-0?"":formatNumber(extNums.doubleValue()));
		
		prevTotalQtyInt.setText(totalQty12);
		// The unit is always appended, so a zero total shows only a space and the unit.
		monthlyQtyInt.setText((totalQtyRows.doubleValue()==0-0?"":formatNumber(totalQtyRows.doubleValue()))+" "+items.get(position).getUom());
		totalQty.setText(totalQtys.doubleValue()==0-0?"":formatNumber(totalQtys.doubleValue()));
		// The stored value has no commas, so a view rebuilt by getView starts from the same
		// number.
		items.get(position).setTotalQtyData(totalQty.getText().toString().replaceAll(",", ""));
		
	}

	/**
	 * Serves items to the list, with each position's id equal to its index.
	 */
	public class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceType")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(items.size() > 0){


				LinearLayout energyInfoLinear1 = new LinearLayout(context);
				energyInfoLinear1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				energyInfoLinear1.setOrientation(LinearLayout.VERTICAL);
				energyInfoLinear1.setPadding(20 * metrics.widthPixels / 800, 20 * metrics.heightPixels / 1260, 20 * metrics.widthPixels / 800, 20 * metrics.heightPixels / 1260);


				LinearLayout energyComItemLinear1 = new LinearLayout(context);
				energyComItemLinear1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				energyComItemLinear1.setOrientation(LinearLayout.VERTICAL);


				// 검침항목 (라벨) 텍스트뷰 선언
				LinearLayout identificationLinear1 = new LinearLayout(context);
				LinearLayout.LayoutParams identificationLinear1Param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				identificationLinear1Param.bottomMargin = 14 * metrics.heightPixels / 1260;
				ViewUtils.applyLayout(identificationLinear1, identificationLinear1Param, Gravity.NO_GRAVITY,Gravity.CENTER_VERTICAL| Gravity.LEFT);

				energyComItemLinear1.addView(identificationLinear1);

				ImageView bluebarView1 = new ImageView(context);
				LinearLayout.LayoutParams bluebarView1Param = new LinearLayout.LayoutParams(14 * metrics.widthPixels / 800,14 * metrics.heightPixels / 1260);
				bluebarView1Param.rightMargin = 16 * metrics.widthPixels / 800;
				bluebarView1Param.leftMargin = 1 * metrics.widthPixels / 800;
				bluebarView1.setLayoutParams(bluebarView1Param);
				bluebarView1.setBackgroundColor(Color.parseColor("#FF888888"));

				identificationLinear1.addView(bluebarView1);

				CustomTextView identifyingLabelText1 = new CustomTextView(context);
				ViewUtils.setColoredView(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, identifyingLabelText1, "#FF333333");
				identifyingLabelText1.setText(Config.app_label34);

				identificationLinear1.addView(identifyingLabelText1);

				// 검침장소, 전회검침값 텍스트 뷰 선언
				LinearLayout linear4placeLabel = new LinearLayout(context);
				linear4placeLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,80 * metrics.heightPixels / 1260));
				linear4placeLabel.setOrientation(LinearLayout.HORIZONTAL);

				energyComItemLinear1.addView(linear4placeLabel);

				// 검칩장소 edittext 생성
				EditText locDesc3 = new CustomEditText(context);

				LinearLayout.LayoutParams locDesc3Param = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,2);
				locDesc3Param.rightMargin = 20 * metrics.widthPixels / 800;
				locDesc3.setLayoutParams(locDesc3Param);
				locDesc3.setSingleLine();
				locDesc3.setFocusableInTouchMode(false);
				locDesc3.setTextColor(Color.parseColor("#FF999999"));
				locDesc3.setBackgroundResource(R.drawable.input_border_readonly);
				// Ids come from View.generateViewId, so rows built in the same list never share an
				// id.
				locDesc3.setId(View.generateViewId());
				items.get(position).setIdMap("locDesc", locDesc3.getId());
				linear4placeLabel.addView(locDesc3);

				// 전회 검침값 edittext 생성
				EditText monthlyQtyInt = new CustomEditText(context);
				LinearLayout.LayoutParams monthlyQtyIntParam = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
				monthlyQtyInt.setLayoutParams(monthlyQtyIntParam);
				monthlyQtyInt.setFocusableInTouchMode(false);
				monthlyQtyInt.setSingleLine();
				monthlyQtyInt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				monthlyQtyInt.setTextColor(Color.parseColor("#FF999999"));
				monthlyQtyInt.setBackgroundResource(R.drawable.input_border_readonly);

				monthlyQtyInt.setId(View.generateViewId());
				items.get(position).setIdMap("monthlyQtyInt", monthlyQtyInt.getId());

				linear4placeLabel.addView(monthlyQtyInt);

				energyInfoLinear1.addView(energyComItemLinear1);

				// 전회 검침값 (기존값) label 텍스트 뷰 생성
				LinearLayout energyComItemLinear2 = new LinearLayout(context);
				LinearLayout.LayoutParams energyComItemLinear2Param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				energyComItemLinear2Param.topMargin = 24 * metrics.heightPixels / 1260;
				energyComItemLinear2.setLayoutParams(energyComItemLinear2Param);
				energyComItemLinear2.setOrientation(LinearLayout.VERTICAL);

				energyInfoLinear1.addView(energyComItemLinear2);

				LinearLayout identificationLinear2 = new LinearLayout(context);
				LinearLayout.LayoutParams identificationLinear2Param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				identificationLinear2Param.bottomMargin = 14 * metrics.heightPixels / 1260;

				ViewUtils.applyLayout(identificationLinear2, identificationLinear2Param, Gravity.NO_GRAVITY, Gravity.CENTER_VERTICAL | Gravity.LEFT);

				energyComItemLinear2.addView(identificationLinear2);

				ImageView bluebarViewReview = new ImageView(context);
				LinearLayout.LayoutParams bluebarViewReviewParam = new LinearLayout.LayoutParams(14 * metrics.widthPixels / 800,14 * metrics.heightPixels / 1260);
				bluebarViewReviewParam.rightMargin = 16 * metrics.widthPixels / 800;
				bluebarViewReviewParam.leftMargin = 1 * metrics.widthPixels / 800;
				bluebarViewReview.setLayoutParams(bluebarViewReviewParam);
				bluebarViewReview.setBackgroundColor(Color.parseColor("#FF888888"));

				identificationLinear2.addView(bluebarViewReview);

				CustomTextView identifyingLabelText2 = new CustomTextView(context);
				ViewUtils.setColoredView(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, identifyingLabelText2, "#FF333333");
				identifyingLabelText2.setText(Config.app_label33);

				identificationLinear2.addView(identifyingLabelText2);

				// 전회검침값 text 생성
				LinearLayout linear4prevTotalQtyIntLabel = new LinearLayout(context);
				linear4prevTotalQtyIntLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,80 * metrics.heightPixels / 1260));
				linear4prevTotalQtyIntLabel.setOrientation(LinearLayout.HORIZONTAL);

				energyComItemLinear2.addView(linear4prevTotalQtyIntLabel);

				EditText prevTotalQtyInt = new CustomEditText(context);
				LinearLayout.LayoutParams prevTotalQtyIntParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				prevTotalQtyInt.setLayoutParams(prevTotalQtyIntParam);
				prevTotalQtyInt.setSingleLine();

				prevTotalQtyInt.setFocusableInTouchMode(false);
				prevTotalQtyInt.setTextColor(Color.parseColor("#FF999999"));
				prevTotalQtyInt.setBackgroundResource(R.drawable.input_border_readonly);
				prevTotalQtyInt.setId(View.generateViewId());
				items.get(position).setIdMap("prevTotalQtyInt", prevTotalQtyInt.getId());

				linear4prevTotalQtyIntLabel.addView(prevTotalQtyInt);

				// edit 양식으로 검침값 입력받기
				LinearLayout energyComItemLinear3 = new LinearLayout(context);

				LinearLayout.LayoutParams energyComItemLinear3Param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				energyComItemLinear3Param.topMargin = 24 * metrics.heightPixels / 1260;

				energyComItemLinear3.setLayoutParams(energyComItemLinear3Param);
				energyComItemLinear3.setOrientation(LinearLayout.VERTICAL);

				energyInfoLinear1.addView(energyComItemLinear3);

				LinearLayout identificationLinear3 = new LinearLayout(context);
				LinearLayout.LayoutParams identificationLinear3Param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				identificationLinear3Param.bottomMargin = 14 * metrics.heightPixels / 1260;

				ViewUtils.applyLayout(identificationLinear3, identificationLinear3Param, Gravity.NO_GRAVITY, Gravity.CENTER_VERTICAL | Gravity.LEFT);

				energyComItemLinear3.addView(identificationLinear3);

				ImageView bluebarViewREad = new ImageView(context);
				LinearLayout.LayoutParams bluebarViewREadParam = new LinearLayout.LayoutParams(14 * metrics.widthPixels / 800,14 * metrics.heightPixels / 1260);
				bluebarViewREadParam.rightMargin = 16 * metrics.widthPixels / 800;
				bluebarViewREadParam.leftMargin = 1 * metrics.widthPixels / 800;
				bluebarViewREad.setLayoutParams(bluebarViewREadParam);
				bluebarViewREad.setBackgroundColor(Color.parseColor("#FF888888"));

				identificationLinear3.addView(bluebarViewREad);

				CustomTextView identifyingLabelText3 = new CustomTextView(context);
				ViewUtils.setColoredView(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, identifyingLabelText3, "#FF333333");
				identifyingLabelText3.setText(Config.ener_totalqty);

				identificationLinear3.addView(identifyingLabelText3);

				// 교체 여부 checkbox와 전체검침값 텍스트 생성
				LinearLayout linear4totalQtyIntLabel = new LinearLayout(context);
				linear4totalQtyIntLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,80 * metrics.heightPixels / 1260));
				linear4totalQtyIntLabel.setOrientation(LinearLayout.HORIZONTAL);

				energyComItemLinear3.addView(linear4totalQtyIntLabel);

				// 총 검침값 입력
				final EditText totalQty = new CustomEditText(context);
				LinearLayout.LayoutParams totalQtyParam = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,2);
				totalQtyParam.rightMargin = 10 * metrics.widthPixels / 800;
				totalQty.setLayoutParams(totalQtyParam);
				totalQty.setSingleLine();
				totalQty.setBackgroundResource(R.drawable.input_border);
				totalQty.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
				totalQty.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				totalQty.setId(View.generateViewId());
				// The watcher is tied to this position, which is the index updateRow uses to read
				// and update the item.
				totalQty.addTextChangedListener(new QtyTextWatcher(totalQty, position));

				// quantityFilter limits the digits before the watcher reformats the text.
				totalQty.setFilters(new InputFilter[]{quantityFilter});

				items.get(position).setIdMap("totalQty", totalQty.getId());

				linear4totalQtyIntLabel.addView(totalQty);

				LinearLayout checkboxLinear3 = new LinearLayout(context);
				LinearLayout.LayoutParams checkboxLinear3Param = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
				checkboxLinear3.setLayoutParams(checkboxLinear3Param);
				checkboxLinear3.setOrientation(LinearLayout.HORIZONTAL);
				checkboxLinear3.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

				linear4totalQtyIntLabel.addView(checkboxLinear3);

				CheckableItem checkbox	 = new CheckableItem(context,40);

				LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
				checkboxParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				checkboxParams.bottomMargin = checkboxParams.topMargin = checkboxParams.leftMargin = checkboxParams.rightMargin = 0;
				checkbox.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				checkbox.setPadding(0,0,0,0);
				checkbox.setLayoutParams(checkboxParams);
				checkbox.setId(View.generateViewId());
				items.get(position).setIdMap("replaceMeter", checkbox.getId());

				checkboxLinear3.addView(checkbox);

				TextView checkboxlabel = new CustomTextView(context);

				LinearLayout.LayoutParams checkboxlabelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
				checkboxlabelParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				checkboxlabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				checkboxlabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,checkboxlabel.getTextSize()*0.9F);
				checkboxlabel.setLayoutParams(checkboxlabelParams);
				checkboxlabel.setTextColor(Color.parseColor("#FF333333"));
				checkboxlabel.setText(Config.ener_replacemeter);

				checkboxLinear3.addView(checkboxlabel);

				// 여기까지가 프로퍼티 아이템 -------------------------------------------------------------------------------------------------------------------

				items.get(position).setCurrentView(energyInfoLinear1);

				// These lookups succeed only because the row view was stored on the item just
				// above; before that, findItemView would search the wrong view or none.
				final EditText monthlyQtyIntDATA = (CustomEditText)findItemView(EnergyList.this, position, "monthlyQtyInt");
				final EditText prevTotalQtyIntDATA = (CustomEditText)findItemView(EnergyList.this, position, "prevTotalQtyInt");
				final CustomEditText totalQtyDATA = (CustomEditText)findItemView(EnergyList.this, position, "totalQty");
				final EditText locDesc = (CustomEditText)findItemView(EnergyList.this, position, "locDesc");
				final CheckableItem replaceMeter = (CheckableItem)findItemView(EnergyList.this, position, "replaceMeter");

				// The click handler reads the position back from this tag, not from the enclosing
				// variable.
				replaceMeter.setTag(position);
				Double prevTotalQtyIntValue = Double.parseDouble(items.get(position).getPrevTotalQtyInt().equals("") ?  "0" : items.get(position).getPrevTotalQtyInt());
				Double extNum = Double.parseDouble(items.get(position).getExtNum().equals("") ? "1" : items.get(position).getExtNum());
				Double useQty = Double.parseDouble( items.get(position).getUseQty().equals("") ? "0" : items.get(position).getUseQty());
				Double monthlyQtyIntValue = Double.parseDouble(items.get(position).getMonthlyQtyInt().equals("") ? "0" : items.get(position).getMonthlyQtyInt()); 
				Double totalQtyIntValue = Double.parseDouble(items.get(position).getTotalQtyData().equals("") ?  "0": items.get(position).getTotalQtyData().replaceAll(",", ""));
				
				
				// A stored flag of "Y" from the server or an earlier click marks the item checked
				// before the checkbox state is applied.
				String 검침교체 = items.get(position).getReplaceMeter().equals("") ? "" : items.get(position).getReplaceMeter();

				locDesc.setText(items.get(position).getLocDesc());
				// Filled while the field is unfocused, so QtyTextWatcher does not reformat it;
				// updateRow below regroups it instead.
				totalQtyDATA.setText(items.get(position).getTotalQtyData());
				if(검침교체.equals("Y")){
					items.get(position).setChecked(true);
				}
				// Toggling the box records "Y" or an empty string on the item and recomputes the
				// row with the new state.
				replaceMeter.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						int position = (Integer)v.getTag();
						items.get(position).setReplaceMeter(((CheckableItem)v).isChecked() ? "Y" : "");
						if(!totalQtyDATA.getText().toString().replaceAll(",", "").equals("")){
							Double.parseDouble(totalQtyDATA.getText().toString().replaceAll(",", ""));
						}
						updateRow(((CheckableItem)v).isChecked(), position, (CustomEditText)monthlyQtyIntDATA, (CustomEditText)prevTotalQtyIntDATA, totalQtyDATA);
					}
				});
				// The item's checked state decides the box and rewrites replaceMeter to match, so
				// the two stay in step.
				if(items.get(position).isChecked()){
					replaceMeter.setChecked(true);
					items.get(position).setReplaceMeter("Y");
				}else{
					replaceMeter.setChecked(false);
					items.get(position).setReplaceMeter("");
				}
				// Fills the derived fields once when the row is built, using the stored reading
				// and checkbox state.
				updateRow(replaceMeter.isChecked(), position, (CustomEditText)monthlyQtyIntDATA, (CustomEditText)prevTotalQtyIntDATA, totalQtyDATA);

				// Every row rebuild rewrites the footer remark from header; the footer's watcher
				// then stores the same text back under "remark".
				remarkEdit.setText(header.containsKey("remark") ? header.get("remark").toString() : "");

				convertView = energyInfoLinear1;
			}
			return convertView;
		}

	}

}
