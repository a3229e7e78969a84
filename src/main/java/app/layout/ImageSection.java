/*
 * Builds one photo attachment row: a header strip with a label and a clear button, which starts
 * hidden, stacked above a thumbnail ImageView. When buildView is asked to show a registered file,
 * ImageLoadThread fetches it over HTTP and posts a LoadResult to imageHandler, which sizes the
 * thumbnail, adds a delete button and makes a tap on the image download the file. The download
 * goes through FileDownloadThread and downloadHandler, which opens the saved file in an image
 * viewer. Deleting asks for confirmation, then PostRequestThread sends the request and jsonHandler
 * resets the thumbnail. All steps share the fileName, index, context and metrics fields, so
 * buildView must run before any of the threads start.
 */
package app.layout;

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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.EquipDetailView;
import app.ui.PartDetailView;
import app.log.AppLog;
import debug.DebugLog;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//=====================================================================
//
//	이미지 파일 Section에 대한 정의
//
//=====================================================================

public class ImageSection extends LinearLayout {

	/**
	 * Sizes are given for a reference screen 800 wide and 1260 tall and scaled with integer
	 * division, width values by widthPixels / 800 and height values by heightPixels / 1260; on a
	 * 1080x1920 screen, 80 becomes 80 * 1920 / 1260 = 121.
	 */
	public DisplayMetrics	metrics;
	public Context			context;

	/**
	 * Owning scroll view; jsonHandler checks its concrete type after a delete to decide how to
	 * re-add the header row.
	 */
	public ScrollView		scrollView;

	/**
	 * Row position; it is copied into the RequiredVO and passed back to the scroll view after a
	 * delete.
	 */
	public int				index;
	/**
	 * Physical file name taken from buildView's obj. It is the physicalFileName value in every
	 * download URL and the imgFileNo sent with the delete request.
	 */
	public String			fileName;

	//=====================================================================
	//	Handler : 이미지 로딩 결과에 대한 처리 (썸네일 표시)
	//=====================================================================

	public Handler imageHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs on the looper of the thread that constructed this section, because the Handler
			// is created during field initialization; each message comes from ImageLoadThread.
			LoadResult		lr = (LoadResult)msg.obj;

			ImageView		imageView	= lr.imageView;
			Bitmap			bitmap		= lr.bitmap;

			// The bitmap stays null when the request threw before createBitmap ran or when the
			// response code was not 200.
			if (bitmap != null) {
				BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
				LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
				int size = imageView.getWidth();
				// Keeps the bitmap's aspect ratio at the view's current width; a 720-wide view
				// showing a 400x300 bitmap gets 720 * 300 / 400 = 540. If the view has no width
				// yet, the height becomes 0.
				imageParams.height = size * bitmap.getHeight() / bitmap.getWidth();
				imageView.setLayoutParams(imageParams);
				imageView.setBackground(drawable);

				// This handler is an inner class, so getParent() here is the section's parent. The
				// first child of that parent receives the delete button, and jsonHandler later
				// removes that child's views at positions 2 and 3.
				LinearLayout		rowLayout	= (LinearLayout)getParent();
				LinearLayout		section		= (LinearLayout)rowLayout.getChildAt(0);		// 가로구성을 위한 LInearLayout
				section.addView(buildDeleteButton(imageView));

				imageView.setClickable(true);
				// Only a successfully loaded image gets the tap-to-download listener; on failure
				// it keeps no listener from here.
				imageView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// ACTION_DOWN is consumed with no work so that ACTION_UP is still
						// delivered; the download starts on release.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
						} else if (event.getAction() == MotionEvent.ACTION_UP) {

							// 파일다운로드 URL 생성
							StringBuilder sb = new StringBuilder();
							// Same query as in buildView: the stored auth key, the physical file
							// name and isDownloadPage=true.
							sb.append(PageURL.MDOWNLOAD).append("?").append("authKey").append("=");
							sb.append(Function.getStringData(context, "JUMP_LOG", "authKey")).append("&");
							sb.append("physicalFileName").append("=").append(fileName).append("&");
							sb.append("isDownloadPage").append("=true");
							String downloadURL = sb.toString();
							DebugLog.print(downloadURL, "", "file");

							// 다운로드 파일 보기
							AppLog.writeEx("=====LogEx=====", "showFile");
							// Only the part before '?' is logged, so the auth key in the query
							// string is not written out.
							AppLog.write("file", "" + downloadURL.split("\\?")[0]);

							// The file is written under Function.getCapturedFilePath, so the
							// download is only started when external storage reports
							// MEDIA_MOUNTED; otherwise a toast is shown.
							if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
								// This progress dialog stays open until downloadHandler calls
								// Function.closeDialog.
								Function.showDialog(context, Config.app_msg038);

								String savePath	= Function.getCapturedFilePath(context);
								FileDownloadThread thread = new FileDownloadThread(downloadURL, savePath);
								thread.start();

							} else {
								Function.setToast(context, Config.app_msg045);
							}
						}
						// Returns true for every action, so the event never reaches other
						// listeners.
						return true;
					}
				});
			} else {
				// A failed load still gets a delete button, so an unreadable attachment can be
				// removed.
				Function.setToast(context, Config.app_msg029);

				LinearLayout		rowLayout	= (LinearLayout)getParent();
				LinearLayout		section		= (LinearLayout)rowLayout.getChildAt(0);		// 가로구성을 위한 LInearLayout
				section.addView(buildDeleteButton(imageView));
			}
		}
	};

	/**
	 * Carries a worker thread's result to a handler: the target view, the decoded bitmap, which is
	 * null for delete requests, and the response body text, which is null when none was read.
	 */
	public class LoadResult {

		public ImageView	imageView;
		public Bitmap		bitmap;
		public String		response;

		//=====================================================================
		//	Constructor : 생성자
		// @param	ImageView imageView
		// @param	Bitmap bitmap
		// @param	String response
		//=====================================================================

		public LoadResult(ImageView imageView, Bitmap bitmap, String response) {

			this.imageView	= imageView;
			this.bitmap		= bitmap;
			this.response	= response;
		}
	}

	//=====================================================================
	//	Constructor : 생성자
	//	@param	Context context
	//	@param	ScrollView scrollView
	//=====================================================================

	public ImageSection(Context context, ScrollView scrollView) {
		// Only stores references and reads the display metrics; buildView creates all child views.
		super(context);

		this.context	= context;
		this.scrollView	= scrollView;

		metrics = this.getResources().getDisplayMetrics();
	}

	//=====================================================================
	//	buildView() : 사진 제목 및 입력창 리턴(파일명 리턴안함)
	//	@param	String title
	//	@param	int index
	//	@param	Object obj
	//	@param	boolean defaultURL
	//	@param	String requiredLabel
	//	@param	boolean requiredSetting
	//	@param	HashMap inputForms
	//	@param	List requiredViews
	//=====================================================================

	public View buildView(String title, int index, Object obj, boolean defaultURL, String requiredLabel, boolean requiredSetting, HashMap inputForms, List requiredViews) {

		// obj must be a String or the cast throws ClassCastException. Each call overwrites
		// fileName and index, so one section represents one file.
		fileName		= (String)obj;
		this.index		= index;

		ImageView imageView;

		//=================================================
		//	주어진 view들을 관리할 RowLayout 객체 생성
		//=================================================

		{
			// Created before the header because the clear button's listener needs a reference to
			// it before it is added to the layout.
			imageView = new ImageView(context);

			LayoutParams rowLayout_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// For example, 4 * 1920 / 1260 gives a 6-pixel gap on a 1920-pixel-tall screen.
			rowLayout_params.bottomMargin = 4 * metrics.heightPixels / 1260;
			this.setLayoutParams(rowLayout_params);
			this.setOrientation(LinearLayout.VERTICAL);
		}

		//=====================================================
		//	문구 및 초기화 Button을 포함하는 Section 생성
		//=====================================================

		{
			LinearLayout section = new LinearLayout(context);

			LayoutParams section_params;
			section_params = new LayoutParams(LayoutParams.MATCH_PARENT, 80 * metrics.heightPixels / 1260);
			section.setLayoutParams(section_params);
			section.setGravity(Gravity.CENTER_VERTICAL);
			section.setBackgroundResource(R.drawable.selectbox_border);
			section.setOrientation(LinearLayout.HORIZONTAL);
			// The header starts GONE, so only the thumbnail takes space at first.
			section.setVisibility(View.GONE);

			CustomTextView leftText = new CustomTextView(context);
			LayoutParams leftText_params;
			leftText_params		= new LayoutParams(0, LayoutParams.MATCH_PARENT);
			// With the clear button's weight of 3, the label gets 33/36 of the width left after
			// margins.
			leftText_params.weight	= 33;
			leftText.setLayoutParams(leftText_params);
			leftText.setGravity(Gravity.CENTER_VERTICAL);
			leftText.setTextColor(Color.parseColor("#FF666666"));
			ViewUtils.setLeftPadding(metrics.widthPixels, 10, 800, leftText, 0, 0, 0);
			leftText.setText(Config.app_msg072);
			// Shrinks the text to 80% of its current pixel size; the unit is pixels, so no further
			// density scaling is applied.
			leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftText.getTextSize() * 0.8f);
			leftText.setSingleLine();
			leftText.setEllipsize(TextUtils.TruncateAt.END);
			// 10 reference pixels, for example 10 * 1080 / 800 = 13 on a 1080-wide screen. Both
			// sides use the width scale.
			int rightPadding = 10 * metrics.widthPixels / 800;
			leftText.setPadding(rightPadding, 0, rightPadding, 0);
			section.addView(leftText);

			// Only labelled rows are registered: the label goes into inputForms under
			// requiredLabel, and a RequiredVO with the title, setting and index is appended to
			// requiredViews.
			if (requiredLabel != null) {
				inputForms.put(requiredLabel, leftText);
				RequiredVO form = new RequiredVO(title, requiredLabel, requiredSetting, leftText, index);
				requiredViews.add(form);
			}

			LinearLayout clearButton = new LinearLayout(context);

			LayoutParams clearButton_params;
			clearButton_params			= new LayoutParams(0, LayoutParams.MATCH_PARENT);
			clearButton_params.weight	= 3;
			clearButton_params.topMargin = clearButton_params.bottomMargin = 10 * metrics.heightPixels / 1260;
			clearButton_params.leftMargin = clearButton_params.rightMargin = 10 * metrics.widthPixels / 800;
			clearButton.setLayoutParams(clearButton_params);
			clearButton.setClickable(true);
			clearButton.setBackgroundResource(R.drawable.white_btn_background);
			// The reset listener gets this section, the label, the header and the thumbnail, so it
			// can act on all of them.
			clearButton.setOnClickListener(new ImageResetClickListener(this, leftText, section, imageView));
			ImageView clearImage = new ImageView(context);
			ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, clearImage, R.drawable.search_clear_btn);
			clearButton.addView(clearImage);
			section.addView(clearButton);

			this.addView(section);
		}

		//=====================================================
		//	파일명을 이용하여 다운로드 URL 생성
		//=====================================================

		final String downloadURL;

		{
			// 파일다운로드 URL 생성
			StringBuilder sb = new StringBuilder();
			// Built once and captured as final for the load thread; imageHandler builds the same
			// string again for downloads.
			sb.append(PageURL.MDOWNLOAD).append("?").append("authKey").append("=");
			sb.append(Function.getStringData(context, "JUMP_LOG", "authKey")).append("&");
			sb.append("physicalFileName").append("=").append(fileName).append("&");
			sb.append("isDownloadPage").append("=true");
			downloadURL = sb.toString();
		}

		//=====================================================
		//	썸네일 표시를 위한 ImageView 생성
		//=====================================================

		{
			// 360 reference pixels is the placeholder height; imageHandler replaces it with the
			// bitmap's aspect height, and jsonHandler restores it after a delete.
			LayoutParams thumbnail_params = new LayoutParams(LayoutParams.MATCH_PARENT, 360 * metrics.heightPixels / 1260);
			imageView.setLayoutParams(thumbnail_params);
			this.addView(imageView);

			// True means an existing file: the loading drawable is shown while ImageLoadThread
			// runs. Otherwise the noimage placeholder is shown and no request is made.
			if (defaultURL == true) {		// 등록된 이미지 초기 표시일 경우
				imageView.setBackgroundResource(R.drawable.loading);
				ImageLoadThread thread = new ImageLoadThread(downloadURL, imageView);
				thread.start();
			} else {
				imageView.setBackgroundResource(R.drawable.noimage);
			}
		}

		// Returns this section itself, now filled, so the caller can add it to its layout.
		return this;
	}

	//=====================================================================
	//	buildDeleteButton() : 첨부파일 개별 삭제를 위한 버튼 생성
	//	@param	ImageView imageView
	//=====================================================================

	public View buildDeleteButton(ImageView imageView) {

		//=====================================================
		//	Delete Button 생성
		//=====================================================

		LinearLayout deleteButton = new LinearLayout(context);

		LayoutParams deleteButton_params = new LayoutParams(LayoutParams.WRAP_CONTENT, 60 * metrics.heightPixels / 1260);
		deleteButton_params.leftMargin = 16 * metrics.widthPixels / 800;
		ViewUtils.setLayoutColor(deleteButton, deleteButton_params, "#FFBCBCBC");
		deleteButton.setPadding(2 * metrics.widthPixels / 800, 2 * metrics.heightPixels / 1260, 2 * metrics.widthPixels / 800, 2 * metrics.heightPixels / 1260);
		deleteButton.setClickable(true);
		// Binds the listener to this section and to the thumbnail whose file the button deletes.
		deleteButton.setOnTouchListener(new DeleteTouchListener(this, imageView));

		LinearLayout buttonInner = new LinearLayout(context);

		LayoutParams buttonInner_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		buttonInner.setLayoutParams(buttonInner_params);
		buttonInner.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		buttonInner.setGravity(Gravity.CENTER_VERTICAL);
		buttonInner.setPadding(20 * metrics.widthPixels / 800, 10 * metrics.heightPixels / 1260, 20 * metrics.widthPixels / 800, 10 * metrics.heightPixels / 1260);

		ImageView deleteImage = new ImageView(context);

		LayoutParams deleteImage_params = new LayoutParams(30 * metrics.widthPixels / 800, 24 * metrics.heightPixels / 1260);
		deleteImage.setLayoutParams(deleteImage_params);
		deleteImage.setBackgroundResource(R.drawable.file_delete_icon);
		buttonInner.addView(deleteImage);

		CustomTextView deleteText = new CustomTextView(context);

		LayoutParams deleteText_params	= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		deleteText_params.leftMargin = 10 * metrics.widthPixels / 800;
		ViewUtils.styleText(deleteText, deleteText_params, 0.8f, 0, "#FF333333");
		deleteText.setText(Config.button_delete);
		buttonInner.addView(deleteText);

		deleteButton.addView(buttonInner);
		return deleteButton;
	}

	//=====================================================================
	//	DeleteTouchListener Class : 파일 삭제 버튼 터치 이벤트 처리
	//=====================================================================

	public class DeleteTouchListener implements OnTouchListener {

		/**
		 * The section whose context and fileName are used when the delete is confirmed.
		 */
		public final ImageSection owner;
		public final ImageView	 imageView;

		//=====================================================================
		//	Constructor : 생성자
		//	@param	ImageSection owner
		//	@param	ImageView imageView
		//=====================================================================

		public DeleteTouchListener(ImageSection owner, ImageView imageView) {

			this.owner		= owner;
			this.imageView	= imageView;
		}

		//=====================================================================
		//	onTouch() : 삭제버튼 클릭 이벤트 처리
		//	@param	View v
		//	@param	MotionEvent event
		//=====================================================================

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// DOWN darkens the inner layout as pressed feedback; UP restores white and opens the
			// confirmation.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				LinearLayout deleteButton = (LinearLayout)v;
				// Relies on the layout made by buildDeleteButton, where the touched view's first
				// child is the inner white layout.
				LinearLayout buttonInner  = (LinearLayout)deleteButton.getChildAt(0);
				buttonInner.setBackgroundColor(Color.parseColor("#FFE5E5E5"));

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				LinearLayout deleteButton = (LinearLayout)v;
				LinearLayout buttonInner  = (LinearLayout)deleteButton.getChildAt(0);
				buttonInner.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

				// Confirm 메시지 출력 Dialog
				final AlertDialog dialog = new AlertDialog.Builder(owner.context)
						.setTitle(R.string.app_name)
						.setMessage(Config.common_cmsg001)
						.setPositiveButton(Config.button_ok, new DeleteConfirmClickListener(this))
						.setNegativeButton(Config.button_close, null)
						.create();

				// The window width is set in onShow, once the dialog window exists. The current
				// attributes are copied first so that only the width changes.
				dialog.setOnShowListener(new DialogInterface.OnShowListener(){
					@Override
					public void onShow(DialogInterface dialogInterface) {
						WindowManager.LayoutParams params = new WindowManager.LayoutParams();
						ViewUtils.copyWindowAttributes(dialog, params);
						params.width = ViewUtils.getDialogWidth(dialog);
						dialog.getWindow().setAttributes(params);
					}
				});

				dialog.show();
			}

			// Every event is consumed, so the DOWN/UP pair reaches this listener.
			return true;
		}

		//=====================================================================
		//	DeleteConfirmClickListener Class : 파일삭제 확인팝업 이벤트 처리
		//=====================================================================

		public class DeleteConfirmClickListener implements DialogInterface.OnClickListener {	// 확인 버튼 클릭 이벤트 처리

			public final DeleteTouchListener	touchListener;

			//=====================================================================
			//	Constructor : 생성자
			//	@param	DeleteTouchListener touchListener
			//=====================================================================

			public DeleteConfirmClickListener(DeleteTouchListener touchListener) {

				this.touchListener = touchListener;
			}

			//=====================================================================
			//	onClick() : 확인 버튼을 클릭했을 때의 이벤트 처리
			//	@param	DialogInterface dialog
			//	@param	int button
			//=====================================================================

			@Override
			public void onClick(DialogInterface dialog, int button) {

				// Presumably shows the progress dialog with app_msg038 and returns a parameter map
				// starting with strutsAction=1005; jsonHandler closes that dialog.
				Map<String, String> params = ViewUtils.showDialogWithEntry(touchListener.owner.context, Config.app_msg038, "strutsAction", "1005");

				// 인증키 등록
				params.put("authKey", Function.getStringData(touchListener.owner.context, "JUMP_LOG", "authKey"));
				// The file is identified by the same fileName that the download URL uses.
				params.put("eqMstrDetailDTO.imgFileNo", touchListener.owner.fileName);

				// The result arrives in jsonHandler together with the thumbnail to reset.
				PostRequestThread thread = new PostRequestThread(PageURL.MEQMSTRDETAIL, params, touchListener.imageView);
				thread.start();
			}
		}
	}


	//=====================================================================
	//	ImageLoadThread Class : 썸네일 이미지 로딩 쓰레드
	//=====================================================================

	public class ImageLoadThread extends Thread {

		/**
		 * url is the download URL from buildView; bitmap is filled by run and passed on in the
		 * LoadResult.
		 */
		public String		url;
		public ImageView	imageView;
		public Bitmap		bitmap;

		public ImageLoadThread(String url, ImageView imageView) {

			this.url		= url;
			this.imageView	= imageView;
		}

		@Override
		public void run() {

			// With a null url the thread returns before the try, so no message is sent and the
			// loading drawable stays.
			if(url == null) return;

			HttpURLConnection				con;
			OutputStream					os;

			String		response = null;

			// 0 : 정상 수행, 1 : SocketTimeoutException, 2 : IOException, 3 : Exception
			int			exceptionCheck = 0;

			try {
				AppLog.writeEx("=====LogEx=====", "ImageViewThread run: " + url.split("\\?")[0]);

				con = (HttpURLConnection)new URL(url).openConnection();
				// 15-second read and connect timeouts; a timeout surfaces as
				// SocketTimeoutException and sets code 1.
				con.setReadTimeout(15000);
				con.setConnectTimeout(15000);
				con.setRequestMethod("POST");
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				// The POST body is empty; every parameter travels in the URL query.
				String param = "";

				// 전송할 파라미터를 전송
				os = con.getOutputStream();
				os.write(param.getBytes("UTF-8"));
				os.flush();
				os.close();

				// 헤더 정보 읽기
				if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// The bitmap is decoded from the connection first; whatever the input stream
					// still yields is then read as text into response.
					bitmap = Function.createBitmap(con);
					BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                    StringBuilder sb = new StringBuilder();

					String line = null;

					while ((line = reader.readLine()) != null) {
						sb.append(line).append("\n");		// 뒤에 엔터키 \n 추가하기
					}

					response = sb.toString();

					reader.close();
				}

				// Reached only when no exception was thrown.
				con.disconnect();

			} catch (SocketTimeoutException e) {

				exceptionCheck = 1;

			} catch (IOException e) {

				exceptionCheck = 2;

			} catch (Exception e) {

				exceptionCheck = 3;

			} finally {

				// The finally block runs whenever the try was entered, so imageHandler gets a
				// LoadResult on both success and failure.
				AppLog.writeEx("=====LogEx=====", "exceptionCheck: " + exceptionCheck);
				AppLog.writeEx("=====LogEx=====", "image: " + (imageView != null) + ", bitmap: " + (bitmap != null));

				Message message = imageHandler.obtainMessage();
				message.obj = new LoadResult(imageView, bitmap, response);
				imageHandler.sendMessage(message);
			}
		}
	}

	//=====================================================================
	//	PostRequestThread Class : 삭제 처리를 위한 Web Server와의 통신 쓰레드
	//=====================================================================

	public class PostRequestThread extends Thread {

		public String					url;
		public Map<String, String>		params;
		public ImageView				imageView;

		//=====================================================================
		//	Constructor : 생성자
		//	@param	String url
		//	@param	Map<String, String> params
		//	@param	ImageView imageView
		//=====================================================================

		public PostRequestThread(String url, Map<String, String> params, ImageView imageView) {

			this.url		= url;
			this.params	= params;
			this.imageView = imageView;
		}

		//=====================================================================
		//	run() : 쓰레드 실행
		//=====================================================================

		@Override
		public void run() {

			HttpURLConnection				con;
			OutputStream					os;
			BufferedReader					reader;
			StringBuilder					sb;
			String							line = null;
			String		response = null;

			try {
				AppLog.write("serverUrl", url);

				// Entries are joined as key=value with '&' between them in map iteration order;
				// for example, a=1 and b=2 become a=1&b=2.
				String param = "";
				Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();

				int count = 0;

				while (it.hasNext()) {
					if (count > 0) {
						param += "&";
					}

					Map.Entry<String, String> entry = (Map.Entry<String, String>)it.next();
					param += entry.getKey() + "=" + entry.getValue();
					count++;
				}

				con = (HttpURLConnection)new URL(url).openConnection();
				// 10-second timeouts, shorter than the 15 seconds used for thumbnails.
				con.setReadTimeout(10000);
				con.setConnectTimeout(10000);
				con.setRequestMethod("POST");
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				// 전송할 파라미터를 전송
				os = con.getOutputStream();
				os.write(param.getBytes("UTF-8"));
				os.flush();
				os.close();

				// 헤더 정보 읽기
				if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {

					reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
					sb = new StringBuilder();

					while ((line = reader.readLine()) != null) {
						sb.append(line).append("\n");		// 뒤에 엔터키 \n 추가하기
					}

					response = sb.toString();

					reader.close();
				}

				con.disconnect();

			} catch (SocketTimeoutException e) {		// 소켓 타임아웃이 발생한 경우

				((Activity)context).findViewById(R.id.wrap).post(new Runnable() {

					// The dialog is posted through a view found in the activity so that it is
					// built on the UI thread. This requires context to be an Activity containing
					// R.id.wrap.
					@Override
					public void run() {

						final AlertDialog dialog = new AlertDialog.Builder(context)
								.setTitle(R.string.app_name)			// A title string id
								.setMessage(R.string.no_response)		// A message string id
								.setPositiveButton(context.getResources().getString(R.string.close_text), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {

										// Closes the progress dialog opened before the request,
										// then ends the current activity.
										Function.closeDialog();
										((Activity)context).finish();			// 현재의 액티비티 종료시키기
									}
								})
								.create();

						dialog.setOnShowListener(new DialogInterface.OnShowListener(){
							@Override
							public void onShow(DialogInterface dialogInterface) {
								WindowManager.LayoutParams params = new WindowManager.LayoutParams();
								ViewUtils.copyWindowAttributes(dialog, params);
								params.width = ViewUtils.getDialogWidth(dialog);
								dialog.getWindow().setAttributes(params);
							}
						});

						dialog.show();
					}
				});

			} catch (IOException e) {

			} catch (Exception e) {

			} finally {		// 처리 결과를 메시지로 전달

				// On every path, including a timeout, jsonHandler gets a LoadResult with a null
				// bitmap; response is null unless a 200 body was read.
				Message message = jsonHandler.obtainMessage();
				message.obj		= new LoadResult(imageView, null, response);
				jsonHandler.sendMessage(message);
			}
		}
	}

	//=====================================================================
	//	FileDownloadThread Class : 파일 다운로드를 위한 Web Server와의 통신 쓰레드
	//=====================================================================

	public class FileDownloadThread extends Thread {

		public String							serverUrl;
		public String							savePath;
		public String							fileName;
		/**
		 * 0 means success; the catch blocks set codes 1 to 4, listed below.
		 */
		public int								resultCode;

		//=====================================================================
		//	Constructor : 생성자
		//	@param	String serverUrl
		//	@param	String savePath
		//=====================================================================

		public FileDownloadThread(String serverUrl, String savePath) {
			// Every download is saved as temp.jpg in savePath, so each download replaces the
			// previous file.
			this.fileName		= "temp.jpg";
			this.serverUrl	= serverUrl;
			this.savePath		= savePath;
			this.resultCode	= 0;
		}

		//=====================================================================
		//	run() : 쓰레드 실행
		//=====================================================================

		@Override
		public void run() {

			AppLog.writeEx("=====LogEx=====", "DownloadThread run:");

			//	0 : 정상 수행
			//	1 : SocketTimeoutException
			//	2 : MalformedURLException
			//	3 : IO Exception
			//	4 : Exception

			HttpURLConnection				con = null;
			OutputStream					os = null;
			InputStream					is = null;
			FileOutputStream				fos = null;

			try {
				con = (HttpURLConnection)new URL(serverUrl).openConnection();
				con.setReadTimeout(10 * 1000);
				con.setConnectTimeout(10 * 1000);
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				// 전송할 파라미터를 전송
				os = con.getOutputStream();

				// 헤더 정보 읽기
				con.getContentLength();
				is = con.getInputStream();

				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				byte buf[] = new byte[1024];
				int read_size = 0;

				AppLog.write("serverUrl", serverUrl.split("\\?")[0]);
				AppLog.write("savePath", savePath);
				AppLog.write("fileName", fileName);

				// The file is created only after the input stream opens, so a failed connection
				// never creates or truncates it.
				File file = new File(savePath, fileName);
				fos = new FileOutputStream(file);

				while (true) {
					read_size = is.read(buf);

					if (read_size == -1) break;

					fos.write(buf, 0, read_size);
				}
			} catch (SocketTimeoutException e) {
				resultCode = 1;
			} catch (MalformedURLException e) {
				resultCode = 2;
			} catch (IOException e) {
				resultCode = 3;

				AppLog.write("Message", e.getMessage());
			} catch (Exception e) {
				resultCode = 4;
			} finally {
				// Each stream is closed in its own try, so a failure closing one does not stop the
				// others from closing or the message from being sent.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						AppLog.writeEx("=====LogEx=====", e.getMessage());
					}
				}

				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						AppLog.writeEx("=====LogEx=====", e.getMessage());
					}
				}

				if (os != null) {
					try {
						os.flush();
						os.close();
					} catch (IOException e) {
						AppLog.writeEx("=====LogEx=====", e.getMessage());
					}
				}

				if (con != null) {
					con.disconnect();
				}

				// The message is sent on failure too; downloadHandler uses arg1 to tell whether
				// the file is complete.
				Message message = downloadHandler.obtainMessage();
				message.obj = new File(savePath, fileName);
				message.arg1 = resultCode;
				downloadHandler.sendMessage(message);
			}
		}
	}

	//=====================================================================
	//	downloadHandler : 다운로드가 완료된 후 파일의 정상 수행 여부를 처리
	//=====================================================================

	public Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			AppLog.writeEx("=====LogEx=====", "DownloadThread afterDown run:");

			// Closes the progress dialog shown when the download started, whatever the result.
			Function.closeDialog();

			File file = (File)msg.obj;

			//	1 : SocketTimeoutException
			//	2 : MalformedURLException
			//	3 : IO Exception
			//	4 : Exception

			if (msg.arg1 == 0) {
				// Code 0 means the copy finished without an exception.
				AppLog.write("handler", file.getAbsolutePath());

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// The viewer app reads the file through a content URI, so it needs read permission
				// for that URI.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				// The authority must be the package name plus ".provider" and must match the
				// FileProvider declared for the app, or getUriForFile throws.
				Uri uri = FileProvider.getUriForFile(context,context.getPackageName() + ".provider", file);
				intent.setDataAndType(uri, "image/*");

				PackageManager packageManager = context.getPackageManager();

				if(packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA).size() == 0) {
					// 파일을 열수 있는 적절한 앱이 없습니다.
					Function.setToast(context, Config.app_msg073);
				} else {
					context.startActivity(intent);
				}
			} else {
				StringBuilder msg2 = new StringBuilder();

				// For example, an IOException produces "Message : 3" followed by the generic
				// app_msg050 text.
				msg2.append("Message : ").append(msg.arg1).append("\n");
				msg2.append(Config.app_msg050);

				Function.setToast(context, msg2.toString());
			}
		}
	};

	//=====================================================================
	//	jsonHandler : Result 처리
	//=====================================================================

	public Handler jsonHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Runs for every delete request, whatever the outcome; the bitmap is always null here.
			LoadResult		lr = (LoadResult)msg.obj;

			ViewUtils.appendAndLog(new StringBuilder(), lr.response, "", "json");

			String success = null;

			// A null response, after a timeout or any other failure, skips all UI changes; only
			// the dialog is closed.
			if (lr.response != null) {
				success = JSONParser.getJSONString(lr.response, "success");

				// The server's msg text can contain a literal backslash-n, which is turned into
				// real line breaks for the toast.
				if (success != null && success.equals("false")) {
					String errorMsg = JSONParser.getJSONString(lr.response, "msg");
					Function.setToast(context, errorMsg.replace("\\n", "\n"));
				} else if (success != null && success.equals("true")) {
					Function.setToast(context, Config.common_msg004);

					// imageView 변경
					LayoutParams imageParams = (LayoutParams)lr.imageView.getLayoutParams();
					// Restores the 360-reference-pixel placeholder height used before the image
					// loaded.
					imageParams.height = 360 * metrics.heightPixels / 1260;
					lr.imageView.setLayoutParams(imageParams);
					lr.imageView.setBackgroundResource(R.drawable.noimage);
					lr.imageView.setClickable(false);
					// Replaces the download listener with one that swallows every touch, so
					// tapping the placeholder no longer starts a download.
					lr.imageView.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return true;
						}
					});

					LinearLayout parent = (LinearLayout)getParent();
					LinearLayout section  = (LinearLayout)parent.getChildAt(0);
					// Index 3 is removed before index 2 so that 2 still points to the same view;
					// removing 2 first would shift the last view down to 2.
					section.removeViewAt(3);		// 삭제 버튼 제거하기
					section.removeViewAt(2);

					// Only these two scroll view types re-add the header as an empty row at this
					// index; any other type gets no row.
					if (scrollView instanceof EquipDetailView) {
						((EquipDetailView)scrollView).addAttachRow(section, false, index);
					} else if (scrollView instanceof PartDetailView) {
						((PartDetailView)scrollView).addFileRow(section, false, index);						
					}
				}
			}

			// Closes the progress dialog opened on confirm, for every outcome including a null
			// response.
			Function.closeDialog();
		}
	};
}
