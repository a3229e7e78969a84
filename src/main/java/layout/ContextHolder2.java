/*
 * Builds a vertical block of four image attachment slots plus an amount field from a
 * CheckDetailDataVO, and runs the matching network work on background threads. addImageRows
 * creates each slot's description field, attach/delete toggle, hidden file-name row and preview
 * image, registering the inputs in the caller's viewHolder and requiredList. For stored files it
 * starts an ImageInfoThread, whose LoadResult goes to imageHandler; tapping a loaded preview
 * starts an ImageDownloadThread, whose file goes to fileHandler. FormPostThread results go to
 * postHandler. The threads never touch views directly; they pass everything through these three
 * Handlers, which update the UI.
 */
package layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.ImageVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.text.AmountTextWatcher;
import app.log.AppLog;
import app.layout.ImageClearListener;
import app.layout.ImageTouchListener;
import app.layout.LayoutTouchListener;
import app.layout.ViewUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A LinearLayout that fills itself with image rows through addImageRows and owns the handlers and
 * worker threads those rows need.
 */
public class ContextHolder2 extends LinearLayout {
	/**
	 * The context is cast to Activity in several places, so it has to be an Activity for the
	 * touch, context-menu and timeout-dialog paths to work.
	 */
	public Context context;
	/**
	 * Screen metrics used to scale every size from an 800 by 1260 design grid, for example
	 * 16*heightPixels/1260 for a top margin.
	 */
	public DisplayMetrics metrics;
	
	/**
	 * Each handler is the UI-side end of one worker thread, which sends it a Message and never
	 * changes views itself.
	 */
	public Handler imageHandler;
	public Handler postHandler;
	public Handler fileHandler;
	
	/**
	 * Creates the three handlers here, so they bind to the looper of the thread that constructs
	 * this view.
	 */
	public ContextHolder2(Context context) {
		super(context);
		new DecimalFormat("###,###.####");
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();

		// Receives the ImageInfoThread result: shows the bitmap scaled to the view width and makes
		// it open a download on tap, or shows a toast when there is no bitmap or the file is too
		// large.
		imageHandler = new Handler() {
			@SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
				// fileSize is the response content length in bytes as reported by ImageInfoThread.
				LoadResult result = (LoadResult)msg.obj;
				Bitmap bm = result.bitmap;
				ImageView image = result.imageView;
				int FileSize = result.fileSize;
				
				// 파일 크기를 MB 단위로 환산
				FileSize = FileSize / 1024 / 1024;
				
				// Integer division truncates, so 12,582,912 bytes gives 12 and is rejected, while
				// 10,485,759 bytes gives 9 and is accepted; an unknown length of -1 gives 0 and
				// passes.
				if(bm != null && FileSize < 10) {
					BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
					android.widget.LinearLayout.LayoutParams imgParam = (android.widget.LinearLayout.LayoutParams)image.getLayoutParams();
					int width = image.getWidth();
					// Keeps the bitmap's aspect ratio at the view's current width, e.g. width 720
					// with a 1000x750 bitmap gives 720*750/1000 = 540 pixels.
					imgParam.height = width*bm.getHeight()/bm.getWidth();
					image.setLayoutParams(imgParam);
					image.setBackground(drawable);
					image.setClickable(true);
					// Only ACTION_UP acts, so a tap starts the download once the finger lifts;
					// ACTION_DOWN is accepted but does nothing.
					image.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(event.getAction() == MotionEvent.ACTION_DOWN) {
								
							} else if(event.getAction() == MotionEvent.ACTION_UP) {
								// downloadUrl carries the authKey, which is masked in the log line
								// below.
								String fileUrl = result.downloadUrl;
								
								AppLog.log("file", (fileUrl+"").replaceAll("authKey=[^&]*", "authKey=***"));
								
								// 외부저장소 사용 가능 여부 체크
								String status = Environment.getExternalStorageState();
								// Without mounted external storage no download is attempted and
								// only a toast is shown.
								if(!Environment.MEDIA_MOUNTED.equals(status)) {
									Function.setToast(context, Config.app_msg045);
								} else {
									Function.showDialog(context, Config.app_msg038);
									
									// 파일 다운로드
									String savePath = Function.getCapturedFilePath(context);
									
									// The progress dialog shown above stays open until fileHandler
									// closes it when this thread reports back.
									ImageDownloadThread imageDownloadThread = new ImageDownloadThread(fileUrl, savePath);
									imageDownloadThread.start();
								}
								
							}
							
							// Returning true consumes every event, including ACTION_DOWN, so this
							// view also receives the ACTION_UP that starts the download.
							return true;
						}
					});
				} else {
					Function.setToast(context, Config.app_msg029);
				}
				
				// layout is the attach/delete toggle that addImageRows hid while loading; it is
				// shown again in every case, whether the image loaded or not.
				result.layout.setVisibility(LinearLayout.VISIBLE);
			}
		};
		
		// Handles the FormPostThread result: on success it resets the slot to its empty state, and
		// in every case it closes the progress dialog.
		postHandler = new Handler() {
			public void handleMessage(Message msg) {
				LoadResult result = (LoadResult)msg.obj;
				ViewUtils.appendAndLog(new StringBuilder(), result.json, "", "json");
				
				String json = result.json;
				// A null json means the post failed or did not answer 200, so only the dialog is
				// closed below.
				if(json != null) {
					String success = JSONParser.getJSONString(json, "success");
					
					// A "false" reply shows the server's msg, with escaped "\n" sequences turned
					// into real line breaks; any other value except "true" changes nothing.
					if(success != null && success.equals("false")) {
						Function.setToast(context, JSONParser.getJSONString(result.json, "msg").replace("\\n", "\n"));
					} else if(success != null && success.equals("true")) {
						Function.setToast(context, Config.common_msg004);
						
						android.widget.LinearLayout.LayoutParams imgParam = (android.widget.LinearLayout.LayoutParams)result.imageView.getLayoutParams();
						// Restores the empty placeholder height, e.g. 1920*360/1260 = 548 pixels
						// on a 1920-pixel-high screen.
						imgParam.height = (metrics.heightPixels*360/1260);
						result.imageView.setLayoutParams(imgParam);
						result.imageView.setBackgroundResource(R.drawable.noimage);
						result.imageView.setClickable(false);
						result.imageView.setTag(null);
						// Clearing the tag and consuming touches with no action stops the emptied
						// preview from starting a download.
						result.imageView.setOnTouchListener(new OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return true;
							}
						});
						
						// The description becomes read-only and grey with no text, matching how
						// addImageRows styles a slot that has no file.
						result.textField.setFocusableInTouchMode(false);
						result.textField.setTextColor(Color.parseColor("#FF999999"));
						result.textField.setBackgroundResource(R.drawable.input_border_readonly);
						
						result.textField.setText("");
						
						((ImageView)((LinearLayout)result.layout.getChildAt(0)).getChildAt(0)).setBackgroundResource(R.drawable.file_icon);
						((CustomTextView)((LinearLayout)result.layout.getChildAt(0)).getChildAt(1)).setText(Config.common_attached);
						
						// The toggle's first child holds the icon and label set just above;
						// touching it shades that child and on release opens the activity's
						// context menu with tag 300.
						result.layout.setClickable(true);
						result.layout.setOnTouchListener(new OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if(event.getAction() == MotionEvent.ACTION_DOWN) {
									((LinearLayout)((LinearLayout)v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
								} else if(event.getAction() == MotionEvent.ACTION_UP) {
									((LinearLayout)((LinearLayout)v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
									// The tag is set before the menu is opened, so code that
									// builds the context menu can read it from the view.
									v.setTag(300);
									((Activity)context).registerForContextMenu(v);
									((Activity)context).openContextMenu(v);
								}
								
								return true;
							}
						});
					}
				}
				
				// Runs for every result, so the progress dialog closes even when the post failed.
				Function.closeDialog();
			}
		};
		
		// Handles the ImageDownloadThread result: arg1 is its resultCode and obj is the saved
		// file; 0 opens the file in a viewer, anything else shows an error toast.
		fileHandler = new Handler() {
			public void handleMessage(Message msg) {
				// The dialog opened when the download started is closed before either branch runs.
				Function.closeDialog();
				
				File file = (File)msg.obj;
	      int resultCode = msg.arg1;
	      
	      if(resultCode == 0) {
	      	AppLog.log("handler", file.getAbsolutePath()+"");
	      	
	      	Intent intent = new Intent();
	        intent.setAction(Intent.ACTION_VIEW);

	        // The file is shared through a FileProvider whose authority is the package name plus
	        // ".provider", which has to match the provider declared for the app.
	        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
	        
	        // 임시권한부여
	        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        intent.setDataAndType(fileUri, "image/*");

	        // 처리할 수 있는 앱이 없으면 안내
	      	if(context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA).size() == 0) {
	      		// Shown when no installed activity can handle the intent, in place of calling
	      		// startActivity.
	      		Function.setToast(context, Config.app_msg073);
	      	} else {
        		context.startActivity(intent);
	      	}
	      	
	      } else {
		  		// The toast shows the numeric resultCode, 1 timeout, 2 bad URL, 3 I/O error or 4
		  		// other error, before the generic message.
		  		ViewUtils.appendAndToast(ViewUtils.newBuilder("Message : ").append(msg.arg1).append("\n"), Config.app_msg050, context);
	      }
			}
		};
	}
	
	/**
	 * Adds four image slots matched by sequence numbers "10" to "40" and builds the total amount
	 * field, putting each input into viewHolder under a pmiImgDTOList key and into requiredList,
	 * and returns this layout. data must be a CheckDetailDataVO or the cast fails.
	 */
	public View addImageRows(String viewGroup, Object data, boolean ableEdit, String totAmt, HashMap viewHolder, List requiredList)
	{
		setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
		
		CheckDetailDataVO cddv = (CheckDetailDataVO)data;
		
		// 예외처리
		List<ImageVO> imageList = cddv.getImageList();
		
		// A null image list is treated as empty, so the loop below still builds all four slots.
		if(imageList == null)
		{
			imageList = new ArrayList<ImageVO>();
		}
		
		// With no images the whole block is hidden, but its four slots are still built and
		// registered.
		if(imageList.size() == 0)
		{
			setVisibility(View.GONE);
		}
		
		// 이미지 4종 add
		for(int i = 0; i < 4; i++) {
			// A slot without a matching entry gets a blank ImageVO, so it has no file number and
			// ends up empty and read-only.
			ImageVO item = new ImageVO();
			
			for(int j = 0; j < imageList.size(); j++) {
				// Slot i matches imgSeqNo (i+1)+"0", so i=0 matches "10" and i=3 matches "40";
				// there is no break, so with duplicates the last match wins.
				if(imageList.get(j).getImgSeqNo().equals((i+1)+"0")) {
					item = imageList.get(j);
				}
			}
			
			LinearLayout container = new LinearLayout(context);
			android.widget.LinearLayout.LayoutParams layoutParam = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// All sizes scale from an 800x1260 grid, e.g. 16*1920/1260 = 24 pixels of top margin
			// on a 1920-pixel-high screen.
			layoutParam.topMargin = (16*metrics.heightPixels/1260);
			container.setLayoutParams(layoutParam);
			container.setOrientation(VERTICAL);
			addView(container);
			
			LinearLayout field = new LinearLayout(context);
			android.widget.LinearLayout.LayoutParams fieldParam = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (80*metrics.heightPixels/1260));
			fieldParam.bottomMargin = (10*metrics.heightPixels/1260);
			field.setLayoutParams(fieldParam);
			field.setOrientation(HORIZONTAL);;
			// Right-to-left direction puts the first child, the attach/delete toggle, at the right
			// end of the row, ahead of the description field.
			field.setLayoutDirection(LAYOUT_DIRECTION_RTL);
			container.addView(field);
			
			LinearLayout imageField = new LinearLayout(context);
			android.widget.LinearLayout.LayoutParams imageFieldParam = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (60*metrics.heightPixels/1260));
			imageFieldParam.leftMargin = (14*metrics.widthPixels/800);
			imageFieldParam.topMargin = (20*metrics.heightPixels/1260);
			imageField.setLayoutParams(imageFieldParam);
			// The toggle switches back to left-to-right so its icon stays before its label.
			imageField.setLayoutDirection(LAYOUT_DIRECTION_LTR);
			imageField.setBackgroundColor(Color.parseColor("#FFBCBCBC"));
			imageField.setPadding(2*metrics.widthPixels/800, 2*metrics.heightPixels/1260, 2*metrics.widthPixels/800, 2*metrics.heightPixels/1260);
			// When ableEdit is false the toggle gets a LayoutTouchListener; a slot with a file
			// replaces it further down.
			if(!ableEdit) {
				imageField.setClickable(true);
				imageField.setOnTouchListener(new LayoutTouchListener(this));
			}
			
			field.addView(imageField);
			
			CustomEditText editText = new CustomEditText(context);
			LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			editText.setLayoutParams(lp);
			editText.setSingleLine();
			editText.setText(item.getImgDesc());
			// The tag repeats the slot's sequence number, e.g. "20" for the second slot.
			editText.setTag((i+1)+"0");
			int editBack = 0;
			// A missing or empty file number makes the description read-only and grey; a slot with
			// a file gets the editable border.
			if(item.getImgFileNo() == null || item.getImgFileNo().equals("")) {
				editBack = R.drawable.input_border_readonly;
				
				// 빈 텍스트란의 스타일정의
				ViewUtils.setEditState(editText, false, "#FF999999");
			} else {
				editBack = R.drawable.input_border;
			}
			
			editText.setBackgroundResource(editBack);
			
			field.addView(editText);
	    // viewHolder and requiredList belong to the caller and are only added to here, four times
	    // per slot plus once for the amount field.
	    viewHolder.put("pmiImgDTOList["+i+"].imgDesc", editText);
	    
	    requiredList.add(new RequiredVO(viewGroup, ViewUtils.buildIndexedKey("pmiImgDTOList[", i, "].", "imgDesc"), false, editText, 0));
			
	    LinearLayout app_attached = new LinearLayout(context);
	    ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, app_attached);
	    // The toggle background depends on ableEdit: cream when true, white when false.
	    app_attached.setBackgroundColor(Color.parseColor(ableEdit?"#FFF8F2E8":"#FFFFFFFF"));
		  app_attached.setGravity(Gravity.CENTER_VERTICAL);
		  app_attached.setPadding(20*metrics.widthPixels/800, 10*metrics.heightPixels/1260, 20*metrics.widthPixels/800, 10*metrics.heightPixels/1260);
		  imageField.addView(app_attached);
		  
		  ImageView imgPhoto = new ImageView(context);
			imgPhoto.setLayoutParams(new android.widget.LinearLayout.LayoutParams(30*metrics.widthPixels/800, 24*metrics.heightPixels/1260));
			imgPhoto.setBackgroundResource(R.drawable.file_icon);
			app_attached.addView(imgPhoto);
			
			CustomTextView textView = new CustomTextView(context);
			android.widget.LinearLayout.LayoutParams textViewParam = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textViewParam.leftMargin = (10*metrics.widthPixels/800);
			ViewUtils.styleText(textView, textViewParam, 0.8f, 0, "#FF333333");
			textView.setText(Config.common_attached);
			app_attached.addView(textView);
			
			LinearLayout image = new LinearLayout(context);
			android.widget.LinearLayout.LayoutParams imageParam = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (80*metrics.heightPixels/1260));
			imageParam.bottomMargin = (10*metrics.heightPixels/1260);
			image.setLayoutParams(imageParam);
			image.setGravity(Gravity.CENTER_VERTICAL);
			image.setBackgroundResource(R.drawable.selectbox_border);
			image.setOrientation(HORIZONTAL);
			// The file-name row starts hidden; listeners outside this class decide when it
			// appears.
			image.setVisibility(GONE);
			container.addView(image);
			
			// 사진명이 보여지는 텍스트
			CustomTextView imageName = new CustomTextView(context);
			LinearLayout.LayoutParams imageNameLayout = new android.widget.LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			// Weights 33 and 3 split the row, giving the name about 33/36 of the width and the
			// clear button the rest.
			imageNameLayout.weight = 33;
			imageName.setLayoutParams(imageNameLayout);
			imageName.setGravity(Gravity.CENTER_VERTICAL);
			imageName.setTextColor(Color.parseColor("#FF666666"));
			ViewUtils.setLeftPadding(metrics.widthPixels, 10, 800, imageName, 0, 0, 0);
			imageName.setText(Config.app_msg072);
			imageName.setTextSize(TypedValue.COMPLEX_UNIT_PX,imageName.getTextSize()*0.8f);
			imageName.setSingleLine();
			imageName.setEllipsize(TextUtils.TruncateAt.END);
			imageName.setPadding(10*metrics.widthPixels/800, 0, 10*metrics.widthPixels/800, 0);
			image.addView(imageName);
			// The name label is registered under the imgFile key, so the caller reads the file
			// name from a text view and not from the image.
			viewHolder.put("pmiImgDTOList["+i+"].imgFile", imageName);
			
			requiredList.add(new RequiredVO(viewGroup, ViewUtils.buildIndexedKey("pmiImgDTOList[", i, "].", "imgFile"), false, imageName, 9));
			
			ImageView imgFile = new ImageView(context);
			
			LinearLayout imgSelect = new LinearLayout(context);
			LinearLayout.LayoutParams imgSelectLayout = new android.widget.LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			imgSelectLayout.weight = 3;
			imgSelectLayout.topMargin = imgSelectLayout.bottomMargin = (10*metrics.heightPixels/1260);
			imgSelectLayout.leftMargin = imgSelectLayout.rightMargin = (10*metrics.widthPixels/800);
			imgSelect.setLayoutParams(imgSelectLayout);
			imgSelect.setClickable(true);
			imgSelect.setBackgroundResource(R.drawable.white_btn_background);
			// The clear button gets the name label, toggle, description and preview, so the
			// listener can reset every part of the slot.
			imgSelect.setOnClickListener(new ImageClearListener(this, imageName, imageField, editText, imgFile));
			
			ImageView delImage = new ImageView(context);
			ViewUtils.setImageLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, delImage, R.drawable.search_clear_btn);
			imgSelect.addView(delImage);
			
			image.addView(imgSelect);
			
			imgFile.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 360*metrics.heightPixels/1260));
			imgFile.setBackgroundResource(R.drawable.noimage);
			
			// For a stored file the preview shows a loading image, is tagged with the file number,
			// and the toggle switches to delete mode and hides until ImageInfoThread's result
			// arrives.
			if(item.getImgFileNo() != null && !item.getImgFileNo().equals("")) {
				imgFile.setBackgroundResource(R.drawable.loading);
				imgFile.setTag(item.getImgFileNo());
				
				// 삭제 버튼 표시
				textView.setText(Config.button_delete);
				imgPhoto.setBackgroundResource(R.drawable.file_delete_icon);
				// imageHandler makes this toggle visible again whatever the loading result, so it
				// stays hidden only while the request is running.
				imageField.setVisibility(View.GONE);
				
				// Replaces any LayoutTouchListener set above, so slots with a file always use the
				// delete behaviour.
				imageField.setOnTouchListener(new ImageTouchListener(this, item, imgFile, editText, imageField));
				
				// 이미지 정보 검색
				{
					StringBuilder sb = new StringBuilder();
					
					// Info request: the prefix appendAll builds from PageURL.MIMAGE, "?",
					// "authKey" and "=", then the stored authKey and fileNo set to the file
					// number.
					ViewUtils.appendAll(sb, PageURL.MIMAGE, "?", "authKey", "=");
					sb.append(Function.getStringData(context, "JUMP_LOG", "authKey"));
					sb.append("&");
					sb.append("fileNo");
					sb.append("=");
					sb.append(item.getImgFileNo());
					
					String fileUrl = sb.toString();
					
					// 이미지 정보 다운로드
					sb = new StringBuilder();
					
					// Download URL: the same authKey prefix on PageURL.MDOWNLOAD, with
					// physicalFileName set to the file number and isDownloadPage=true.
					ViewUtils.appendAll(sb, PageURL.MDOWNLOAD, "?", "authKey", "=");
					sb.append(Function.getStringData(context, "JUMP_LOG", "authKey"));
					sb.append("&");
					sb.append("physicalFileName");
					sb.append("=");
					sb.append(item.getImgFileNo());
					sb.append("&");
					sb.append("isDownloadPage");
					sb.append("=");
					sb.append("true");
					
					String downloadUrl = sb.toString();
					
					// Each slot with a file starts its own thread, so up to four requests can run
					// at once and their results can arrive in any order.
					ImageInfoThread imageInfoThread = new ImageInfoThread(fileUrl, downloadUrl, imgFile, imageField);
					imageInfoThread.start();
				}
			}
			
			// The preview goes into viewHolder under "pmiImgDTOList[i].image" and is added to the
			// container last, below the hidden file-name row.
			viewHolder.put(ViewUtils.buildIndexedKey("pmiImgDTOList[", i, "].", "image"), imgFile);
			requiredList.add(new RequiredVO(viewGroup, ViewUtils.buildIndexedKey("pmiImgDTOList[", i, "].", "image"), false, imgFile, 10));
			
			container.addView(imgFile);
		}
		
		CustomEditText totAmount = new CustomEditText(context);
		// The amount field is not added to this layout; it is only put into viewHolder under
		// totAmt and into requiredList.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (80*metrics.heightPixels/1260));
    lp.bottomMargin = (10*metrics.heightPixels/1260);
		totAmount.setLayoutParams(lp);
		totAmount.setSingleLine();
		totAmount.setGravity(Gravity.RIGHT);
		totAmount.setInputType(0x00000002);
		totAmount.addTextChangedListener(new AmountTextWatcher(totAmount, 1));
		// AmountTextWatcher formats the entry while the length filter caps it at 9 characters.
		totAmount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9)});
		
		int back = 0;
		// The amount field's editable state follows ableEdit the opposite way: false gives the
		// editable border, true makes it read-only and grey.
		if(!ableEdit) {
			back = R.drawable.input_border;
		} else {
			back = R.drawable.input_border_readonly;
			// 빈 텍스트란의 스타일정의
			ViewUtils.setEditState(totAmount, false, "#FF999999");
		}
		
		totAmount.setBackgroundResource(back);
		viewHolder.put(totAmt, totAmount);
		
		requiredList.add(new RequiredVO(viewGroup, totAmt, false, totAmount, 0));
		
		// Returning this lets the caller add the whole block as a single view.
		return this;
	}
	
	/**
	 * 파일 다운로드 스레드
	 */
	
	public class ImageDownloadThread extends Thread {
		
		/**
		 * Every download is written to this single name, so each new download replaces the last
		 * one in savePath.
		 */
		public String fileName = "temp.jpg";
		/**
		 * Stays 0 unless a catch below sets 1 to 4; fileHandler reads it from msg.arg1.
		 */
		public int resultCode = 0;
		public String serverUrl;
		public String savePath;
		
		public ImageDownloadThread(String serverUrl, String savePath) {
			this.serverUrl = serverUrl;
			this.savePath = savePath;
		}
		
		/**
		 * Streams the response at serverUrl into savePath/temp.jpg, then always reports the file
		 * and resultCode to fileHandler from the finally block.
		 */
		@Override
		public void run() {
    	HttpURLConnection http = null;
    	InputStream in = null;
    	OutputStream pout = null;
    	FileOutputStream fos = null;
    	
    	try {
    		
	    	try {
	        // 이미지 파일은 웹 URL 연결 이용
	        URL url = new URL(serverUrl);
	        http = (HttpURLConnection)url.openConnection();
	        
	        // set connection
	        http.setReadTimeout(10 * 1000);
	        // The 10-second connect and read timeouts end in SocketTimeoutException, reported as
	        // resultCode 1.
	        http.setConnectTimeout(10 * 1000);
	        http.setDoInput(true);
	        http.setDoOutput(true);
	        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	        
	        pout = http.getOutputStream();
	        
	        http.getContentLength();
	        in = http.getInputStream();
	        
	        // Copies the response 1024 bytes at a time until read returns -1.
	        byte[] buffer = new byte[1024];
	        int bytesread = 0;
	        
	        AppLog.log("serverUrl", String.valueOf(serverUrl).replaceAll("authKey=[^&]*", "authKey=***"));
	        AppLog.log("savePath", savePath);
	        AppLog.log("fileName", fileName);
	        
	        File file = new File(savePath, fileName);
	        fos = new FileOutputStream(file);
	        while(true) {
	          bytesread = in.read(buffer);
	          if (bytesread == -1) {
	            // end of stream
	            break;
	          }
	          fos.write(buffer, 0, bytesread);
	        }
	      } catch (SocketTimeoutException e) {
	        // Catch order matters: the two more specific exceptions are tested before IOException,
	        // and any other exception becomes 4.
	        resultCode = 1;
	      } catch (MalformedURLException e) {
	        resultCode = 2;
	      } catch (IOException e) {
	        resultCode = 3;
	        AppLog.log("Message", e.getMessage());
	      } catch (Exception e) {
	        resultCode = 4;
	      }
      
      } finally {
        // Each stream is closed in its own try, so a failure closing one still lets the others
        // close and the message below still be sent.
        if(in != null) {
	        try {
	          in.close();
	        } catch (IOException e) {
	          AppLog.logError("=====LogEx=====", e.getMessage());
	        }
        }
        if(fos != null) {
        	try {
        		fos.close();
	        } catch (IOException e) {
	          AppLog.logError("=====LogEx=====", e.getMessage());
	        }
        }
        if(pout != null) {
	        try {
	          pout.flush();
	          pout.close();
	        } catch (IOException e) {
	          AppLog.logError("=====LogEx=====", e.getMessage());
	        }
        }

        if(http != null) {
        	http.disconnect();
        }
        
        // The message is sent even after a failure, with a File that may be missing or partly
        // written, so fileHandler has to check arg1 before using it.
        Message msg = fileHandler.obtainMessage();
        File file = new File(savePath, fileName);
        msg.obj = file;
        msg.arg1 = resultCode;
        fileHandler.sendMessage(msg);
      }
		}
	}
	
	/**
	 * 이미지 정보 스레드
	 */
	
	public class ImageInfoThread extends Thread {
		
		/**
		 * Posts an empty body to infoUrl, builds a bitmap from the response, and always hands
		 * bitmap, body text and content length to imageHandler.
		 */
		public String infoUrl = "";
		public String downloadUrl = "";
		public ImageView imageView = null;
		public LinearLayout layout = null;
		/**
		 * Stays null when the response is not 200 or an exception occurs, which makes imageHandler
		 * show its failure toast.
		 */
		public Bitmap bm = null;
		
		public ImageInfoThread(String infoUrl, String downloadUrl, ImageView imageView, LinearLayout layout) {
			this.infoUrl = infoUrl;
			this.downloadUrl = downloadUrl;
			this.imageView = imageView;
			this.layout = layout;
		}
		
		@Override
		public void run() {
			// A null infoUrl returns before the finally block, so no message is sent and the
			// slot's toggle stays hidden.
			if(infoUrl == null) {
				return;
			}
			
			HttpURLConnection http = null;
			OutputStream pout = null;
  	  BufferedReader bin = null;
  	  String innerMsg = null;
  	  int FileSize = 0;
  	  
    	try {
	    	try {
	        // 이미지 파일은 웹 URL 연결 이용
	        URL url = new URL(infoUrl);
	        http = (HttpURLConnection)url.openConnection();
	        
	        // set connection
	        http.setReadTimeout(15 * 1000);
	        // Timeouts here are 15 seconds, longer than the 10 seconds used by the other two
	        // threads.
	        http.setConnectTimeout(15 * 1000);
	        
	        http.setRequestMethod("POST");
	        http.setDoInput(true);
	        http.setDoOutput(true);
	        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	        
	        // POST로 보낼 데이터 있을 경우 처리
	        pout = http.getOutputStream();
	        // The POST body is empty; the file number travels in the URL query.
	        String params = "";
	        
	        byte[] outstrByte = params.getBytes("UTF-8");
	        pout.write(outstrByte);
	        pout.flush();
	        pout.close();
	        
	        // Any status other than 200 leaves innerMsg null and the size 0.
	        if(http.getResponseCode() == HttpURLConnection.HTTP_OK) {
	          InputStream in = http.getInputStream();
	          bin = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	          http.getInputStream();
	          // The bitmap is built from the connection itself before the body is read as text.
	          bm = Function.createBitmap(http);
	          StringBuilder sb = new StringBuilder();
	          String strLine = null;
	          while ((strLine = bin.readLine()) != null) {
	            sb.append(strLine);
	            sb.append("\n");
	          }
	          innerMsg = sb.toString();
	          // getContentLength returns -1 when the length is unknown, and imageHandler turns
	          // that into 0 MB.
	          FileSize = http.getContentLength();
	          
	          bin.close();
	        } else {
	          innerMsg = null;
	          FileSize = 0;
	        }
	        
	        // All exceptions are swallowed below, so a failure shows up only as a null bitmap in
	        // the result.
	        http.disconnect();
	      } catch (SocketTimeoutException e) {
	        
	      } catch (MalformedURLException e) {
	        
	      } catch (IOException e) {
	        
	      } catch (Exception e) {
	        
	      }
        
      } finally {
      	// Sent for every outcome of the request, so imageHandler always runs and shows the toggle
      	// again.
      	Message msg = imageHandler.obtainMessage();
      	msg.obj = new LoadResult(infoUrl, downloadUrl, layout, imageView, bm, innerMsg, FileSize);
      	imageHandler.sendMessage(msg);
      }
		}
	}
	
	/**
	 * POSTs form-encoded params to url and always sends the reply text, or null, to postHandler
	 * for the given preview, text field and toggle.
	 */
	public class FormPostThread extends Thread {
		
		public String url = "";
		public Map<String, String> params = null;
		public ImageView imageView = null;
		public CustomEditText textField = null;
		public LinearLayout layout = null;
		
		public FormPostThread(String url, Map<String, String> params, ImageView imageView, CustomEditText textField, LinearLayout layout) {
			this.url = url;
			this.params = params;
			this.imageView = imageView;
			this.textField = textField;
			this.layout = layout;
		}
		
		@Override
		public void run() {
			HttpURLConnection http = null;
      OutputStream out = null;
      InputStream in = null;
      BufferedReader bin = null;
      String innerMsg = null;
      try {
      	try {
          AppLog.log("serverUrl", url);
          
          StringBuilder postData = new StringBuilder();
          // Joins entries as key=value separated by "&", e.g. {a=1, b=2} gives "a=1&b=2"; keys and
          // values are used as given and in the map's own iteration order.
          Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
          int i = 0;
          while (iterator.hasNext()) {
            if(i > 0) {
              postData.append("&");
            }
            
            Map.Entry<String, String> entry = iterator.next();
            postData.append(entry.getKey()).append("=").append(entry.getValue());
            
            i++;
          }
          
          // The log masks the authKey value but otherwise shows the full body.
          AppLog.log("url ", url+"?"+postData.toString().replaceAll("authKey=[^&]*", "authKey=***"));
          
          // set connection
          URL myUrl = new URL(url);
          http = (HttpURLConnection)myUrl.openConnection();
          http.setReadTimeout(10 * 1000);
          http.setConnectTimeout(10 * 1000);
          http.setRequestMethod("POST");
          http.setDoInput(true);
          http.setDoOutput(true);
          http.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded");
          
          // POST로 보낼 데이터 있을 경우 처리
          out = http.getOutputStream();
          // The body is sent as UTF-8 bytes and the stream is closed before the response code is
          // read.
          byte[] outstrByte = postData.toString().getBytes("UTF-8");
          out.write(outstrByte);
          out.flush();
          out.close();
          
          // 응답이 있을 경우 처리
          if(http.getResponseCode() == HttpURLConnection.HTTP_OK) {
            in = http.getInputStream();
            bin = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String strLine = null;
            while ((strLine = bin.readLine()) != null) {
              sb.append(strLine);
              sb.append("\n");
            }
            innerMsg = sb.toString();
            
            bin.close();
          }
          
          http.disconnect();
        } catch (SocketTimeoutException e) {
          // 시간초가가 초과된 경우
          ((Activity)context).findViewById(R.id.wrap).post(new Runnable() {
            // A timeout shows an alert on the UI thread by posting to the R.id.wrap view, because
            // dialogs cannot be built on this worker thread.
            @Override
            public void run() {
            	AlertDialog alertDialog = new AlertDialog.Builder(context)
            	.setTitle(R.string.app_name)
            	.setMessage(R.string.no_response)
            	.setPositiveButton(context.getResources().getString(R.string.close_text), new DialogInterface.OnClickListener() {
            		// Closing the alert also closes the progress dialog and finishes the activity,
            		// so a timed-out post leaves the screen.
            		public void onClick(DialogInterface dialog, int whichButton) {
            			Function.closeDialog();
            			((Activity) context).finish();
            		}
            	}).create();
            	// The width can only be set once the dialog is showing, so it is applied from
            	// onShow by copying the window attributes and replacing the width.
            	alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            		@Override
            		public void onShow(DialogInterface di) {
            			WindowManager.LayoutParams param = new WindowManager.LayoutParams();
            			ViewUtils.copyWindowAttributes(alertDialog, param);
            			param.width = ViewUtils.getDialogWidth(alertDialog);
            			alertDialog.getWindow().setAttributes(param);
            		}
            	});
            	
            	alertDialog.show();
            }
          });
        } catch (MalformedURLException e) {
          // URL 처리중 문제가 발생한 경우
        } catch (IOException e) {
          // URL을 생성하거나 접속하는 부분에 문제가 있는 경우
        } catch (Exception e) {
        }
      } finally {
      	// Always sent, with null json after any failure or non-200 reply, so postHandler still
      	// closes the dialog.
      	Message msg = postHandler.obtainMessage();
    		msg.obj = new LoadResult(url, layout, imageView, null, innerMsg, textField);
    		postHandler.sendMessage(msg);
      }
		}
	}
	
	/**
	 * Carries one worker result to the UI thread; each handler reads only the fields its own
	 * thread fills.
	 */
	public class LoadResult {
		public LinearLayout layout;
		public ImageView imageView;
		public Bitmap bitmap;
		public String json;
		public CustomEditText textField;
		public String downloadUrl;
	  public int fileSize;
		
		/**
		 * Used by FormPostThread; bitmap is always stored as null and downloadUrl and fileSize are
		 * left unset, since postHandler reads neither.
		 */
		public LoadResult(String url, LinearLayout layout, ImageView imageView, Bitmap bitmap, String json, CustomEditText textField) {
			this.layout = layout;
	  	this.imageView = imageView;
	  	this.bitmap = null;
	  	this.json = json;
	  	this.textField = textField;
		}
		
	  /**
	   * Used by ImageInfoThread; fileSize is in bytes and imageHandler converts it to whole
	   * megabytes.
	   */
	  public LoadResult(String url, String downloadUrl, LinearLayout layout, ImageView imageView, Bitmap bitmap, String json, int fileSize) {
	  	this.downloadUrl = downloadUrl;
	  	this.layout = layout;
	  	this.imageView = imageView;
	  	this.bitmap = bitmap;
	  	this.json = json;
	  	this.fileSize = fileSize;
		}
	}
	
}
