/*
 * A vertical list of file attachments for a form page. It shows server files as rows with
 * underlined names and clear icons, and lets the user add rows for newly picked files. Tapping a
 * row's name can download the file on a background thread, open it in a matching viewer app, or
 * hand it to the system DownloadManager when no viewer exists or the extension is unknown.
 * Removals posted to the server come back through a handler that drops the row. itemCount,
 * editable, category, isWeb and downloadId are shared by the build, add, download and removal
 * paths.
 */
package app.layout;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppLog;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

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
import java.util.List;

/**
 * Rows added by addItem are LinearLayouts, while rows built by buildFileList are RelativeLayouts;
 * addItem relies on this difference when it counts its own rows.
 */
public class FileListView extends LinearLayout {

	public Context context;
	public DisplayMetrics metrics;
	
	/**
	 * Starts true; buildFileList sets it to false when category is null. In that mode addItem
	 * accepts at most one row of its own and toggles a control outside this view.
	 */
	public boolean editable = true;
	/**
	 * Chooses between the two download endpoints in buildDownloadUrl; only initForDownloadMode
	 * changes it.
	 */
	public boolean isWeb = false;
	
	public String category;
	/**
	 * Counts the file rows: buildFileList sets it to the server list size, addItem adds one per
	 * row, and the clear button and a successful removal subtract one. addItem compares it against
	 * the cap of 10.
	 */
	public int itemCount = 0;
	
	/**
	 * Holds the id of the most recent enqueueDownload; the receiver ignores completions for any
	 * other id, so a second enqueue replaces the tracked one.
	 */
	public long downloadId;
	
	/**
	 * Stores category before building, because buildFileList reads it to decide editability and
	 * whether clear icons are visible; isWeb keeps its current value.
	 */
	public View initForResult(String mapKey, int pageNodeCount,
      Object data, boolean readOnly,
      View.OnClickListener onClick, String layoutName, boolean isRequired, HashMap<String, View> hashMap,
      List<RequiredVO> requiredList, String category){

		this.category = category;
		
		return buildFileList(mapKey, pageNodeCount, data, readOnly, layoutName, isRequired, hashMap, requiredList);
	}
	
	/**
	 * Same as initForResult, but also sets isWeb, which changes every download URL built
	 * afterwards.
	 */
	public View initForDownloadMode(String mapKey, int pageNodeCount,
			  Object data, boolean readOnly,
			  View.OnClickListener onClick, String layoutName, boolean isRequired, HashMap<String, View> hashMap,
			  List<RequiredVO> requiredList, String category, boolean isWeb){

		this.category = category;
		
		this.isWeb = isWeb;
		
		return buildFileList(mapKey, pageNodeCount, data, readOnly, layoutName, isRequired, hashMap, requiredList);
	}
	
	public FileListView(Context context) {
		super(context);
		
		this.context = context;
		// Every pixel size below is scaled from these screen metrics.
		metrics = getResources().getDisplayMetrics();
		
		// 다운로드 수신기 등록 
		if (downloadReceiver == null) {
			context.registerReceiver(downloadReceiver, new IntentFilter(
			DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
	}
	
	public void addItem(final String fileName, String name){
		
		// The cap applies to existing and added rows together. With 9 rows a tenth is added; the
		// next call shows the toast instead, unless category is "INSPRESULT".
		if(itemCount < 10 || "INSPRESULT".equals(category)){
			final LinearLayout row = new LinearLayout(context);
			// Height scales with the screen: 80 * heightPixels / 1260 gives 80 px on a 1260-pixel
			// screen and 160 px on a 2520-pixel screen.
			row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80 * metrics.heightPixels / 1260));
			((LinearLayout.LayoutParams)row.getLayoutParams()).topMargin = 4 * metrics.heightPixels / 1260;
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setBackgroundResource(R.drawable.selectbox_border);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setTag(name);
			
			TextView fileString = new CustomTextView(context);
			// Zero width with weight 33 against the button's weight 3 gives the label 33/36 of the
			// row width.
			fileString.setLayoutParams(new LinearLayout.LayoutParams(0, -1));
			((LinearLayout.LayoutParams)fileString.getLayoutParams()).weight = 33;
			fileString.setGravity(Gravity.CENTER_VERTICAL);
			fileString.setTextColor(Color.parseColor("#FF666666"));
			fileString.setPadding(10 * metrics.widthPixels / 800, 0, 0, 0);
			fileString.setText(fileName);
			fileString.setTag(name);
			// Shrinks the text to 80% of the view's current pixel size.
			fileString.setTextSize(TypedValue.COMPLEX_UNIT_PX, fileString.getTextSize() * 0.8f);
			fileString.setSingleLine();
			fileString.setEllipsize(TextUtils.TruncateAt.END);
			// Replaces the left-only padding set above with equal left and right padding.
			fileString.setPadding(10 * metrics.widthPixels / 800, 0, 10 * metrics.widthPixels / 800, 0);
			
			row.addView(fileString);
			
			LinearLayout subLayout = new LinearLayout(context);
			subLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -1));
			((LinearLayout.LayoutParams)subLayout.getLayoutParams()).weight = 3;
			((LinearLayout.LayoutParams)subLayout.getLayoutParams()).topMargin = 10 * metrics.heightPixels / 1260;
			((LinearLayout.LayoutParams)subLayout.getLayoutParams()).bottomMargin = 10 * metrics.heightPixels / 1260;
			((LinearLayout.LayoutParams)subLayout.getLayoutParams()).leftMargin = 10 * metrics.widthPixels / 800;
			((LinearLayout.LayoutParams)subLayout.getLayoutParams()).rightMargin = 10 * metrics.widthPixels / 800;
			subLayout.setClickable(true);
			subLayout.setBackgroundResource(R.drawable.white_btn_background);
			subLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					// The path row → this view → its parent → child 0 → child 2 requires the
					// parent to be a LinearLayout whose first child is a LinearLayout with at
					// least three children; anything else throws a ClassCastException or
					// NullPointerException. This branch restores the control that was disabled
					// when the row was added.
					if(editable==false){
						// re-enable the third control in the first row of the enclosing layout
						((LinearLayout)((LinearLayout)((LinearLayout)((LinearLayout)row.getParent()).getParent()).getChildAt(0)).getChildAt(2)).setClickable(true);
						((LinearLayout)((LinearLayout)((LinearLayout)((LinearLayout)row.getParent()).getParent()).getChildAt(0)).getChildAt(2)).setOnTouchListener(new OnTouchListener() {
							@Override
							public boolean onTouch(View arg0, MotionEvent arg1) {

								// DOWN greys the control's first child and UP restores white and
								// opens the menu; returning true consumes every event, so no
								// ordinary click fires.
								if(arg1.getAction() == MotionEvent.ACTION_DOWN ) {
									((LinearLayout)((LinearLayout)arg0).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
								} else if(arg1.getAction() == MotionEvent.ACTION_UP ) {
									((LinearLayout)((LinearLayout)arg0).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
									
									// The tag is set before the menu opens, so the Activity's
									// context-menu callbacks can read it from the view.
									arg0.setTag(100);
									
									((Activity) FileListView.this.context).registerForContextMenu(arg0);
									((Activity) FileListView.this.context).openContextMenu(arg0);
								}
								
								
								return true;
							}
						   });
						((LinearLayout)((LinearLayout)((LinearLayout)((LinearLayout)row.getParent()).getParent()).getChildAt(0)).getChildAt(2)).getChildAt(0).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
					}
					
					// Removal must come after the lookups above, because they start from
					// row.getParent(), which becomes null once the row is removed.
					removeView(row);
					itemCount--;
				}
			});
			
			ImageView searchImg = new ImageView(context);
			ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, searchImg, R.drawable.search_clear_btn);
			subLayout.addView(searchImg);
			
			row.addView(subLayout);

			// Only LinearLayout children are counted, so rows from buildFileList (RelativeLayout)
			// do not block an add in non-editable mode.
			int addPossibleItemCount = 0;
			
			for(int a=0; a < getChildCount(); a++){
				
				if(getChildAt(a) instanceof LinearLayout){
					addPossibleItemCount++;
				}
			}
			
			// In non-editable mode a second row is silently ignored and itemCount stays unchanged.
			if(editable == true || addPossibleItemCount == 0){
				// Index 0 puts the newest row at the top.
				addView(row, 0);
				
				itemCount++;
				
				// After the single allowed row is added, the outside control is disabled and
				// tinted until the row's clear button re-enables it.
				if(editable==false){
					// disable the third control in the first row of the enclosing layout
					((LinearLayout)((LinearLayout)((LinearLayout)((LinearLayout)row.getParent()).getParent()).getChildAt(0)).getChildAt(2)).setClickable(false);
					((LinearLayout)((LinearLayout)((LinearLayout)((LinearLayout)row.getParent()).getParent()).getChildAt(0)).getChildAt(2)).setOnTouchListener(null);
					((LinearLayout)((LinearLayout)((LinearLayout)((LinearLayout)row.getParent()).getParent()).getChildAt(0)).getChildAt(2)).getChildAt(0).setBackgroundColor(Color.parseColor("#FFF8F2E8"));
				}
			}
		}
		
		else{
			// Reached only when the cap is hit; no row is created in this case.
			Function.setToast(context, Config.common_msg001);
		}
	}
	
	/**
	 * data must be a List of FileVO, or null for an empty list. hashMap and requiredList must be
	 * non-null whenever layoutName is non-null.
	 */
	public View buildFileList(final String mapKey, int pageNodeCount,
			Object data, boolean readOnly,
			String layoutName, boolean isRequired, HashMap hashMap,
			List requiredList){
		
		final List fileList;
		
		// A null category also hides every clear icon below.
		if(category == null){
			editable = false;
		}
		
	    setLayoutParams(new LinearLayout.LayoutParams(
	      ViewGroup.LayoutParams.MATCH_PARENT,
	      ViewGroup.LayoutParams.WRAP_CONTENT));
	    setOrientation(LinearLayout.VERTICAL);

	    if(layoutName != null){
	    	// Registers this view under layoutName, and adds a RequiredVO so the page can look up
	    	// and check this field.
	    	hashMap.put(layoutName, this);
	    	requiredList.add(new RequiredVO(mapKey, layoutName, isRequired, this, pageNodeCount));
	    }

	    if(data != null){

	    	fileList = (List)data;

	    	// Existing server files count toward addItem's cap: with 8 here, only 2 more can be
	    	// added.
	    	itemCount = fileList.size();

	    	//FILE List 표시
	    	for(int i=0;i<fileList.size();i++){

	    		final RelativeLayout row = new RelativeLayout(context);
	    		row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 60 * metrics.heightPixels / 1260));

	    		LinearLayout line = new LinearLayout(context);
	    		line.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
	    		line.setOrientation(LinearLayout.HORIZONTAL);

	    		Button file_name = new CustomButton(context);
	    		// Weights 9 and 1 split the row 90% to the name and 10% to the clear column.
	    		file_name.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 9));
	    		((LinearLayout.LayoutParams)file_name.getLayoutParams()).topMargin = 4 * metrics.heightPixels / 1260;
	    		file_name.setBackgroundColor(Color.parseColor("#00FFFFFF"));
	    		file_name.setGravity(Gravity.CENTER_VERTICAL);
	    		file_name.setSingleLine();
	    		file_name.setEllipsize(TextUtils.TruncateAt.END); 
	    		file_name.setPadding(0, 1 * metrics.widthPixels / 800, 0, 0);
	    		SpannableString spanString = new SpannableString(((FileVO)fileList.get(i)).getFile_name());
	    		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
	    		file_name.setText(spanString);

	    		// The extension is the text after the last dot, lowercased: "report.v2.PDF" gives
	    		// "pdf", and a name without a dot gives the whole name.
	    		String extArray[] = ((FileVO)fileList.get(i)).getFile_name().split("\\.");
	    		String ext = extArray[extArray.length - 1].toLowerCase();

	    		file_name.setOnClickListener(new FileClickListener(this, fileList, i, ext));
	    		line.addView(file_name);

	    		LinearLayout linearDel = new LinearLayout(context);
	    		linearDel.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1));
	    		linearDel.setOrientation(LinearLayout.VERTICAL);

	    		ImageView searchImg = new ImageView(context);
	    		// The square icon is 50 * widthPixels / 800 on each side, for example 50 px on an
	    		// 800-pixel-wide screen.
	    		searchImg.setLayoutParams(new LinearLayout.LayoutParams( (50 * metrics.widthPixels / 800), (50 * metrics.widthPixels / 800) ));
	    		((LinearLayout.LayoutParams)searchImg.getLayoutParams()).gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	    		((LinearLayout.LayoutParams)searchImg.getLayoutParams()).topMargin = 4 * metrics.heightPixels / 1260;
	    		searchImg.setImageResource(R.drawable.search_clear_btn);
	    		searchImg.setScaleType(ImageView.ScaleType.FIT_XY);
	    		searchImg.setClickable(true);
	    		searchImg.setOnClickListener(new FileUploadClickListener(this, fileList, i, row));

	    		// INVISIBLE rather than GONE keeps the column's space, so names stay aligned.
	    		if(category == null || Config.internetState == 0 || readOnly == true){
	    			searchImg.setVisibility(View.INVISIBLE);
	    		}

	    		linearDel.addView(searchImg);
	    		line.addView(linearDel);
	    		row.addView(line);
	    		this.addView(row);

	    		String imgPath = PageURL.MDOWNLOAD + "?" + "authKey" + "=" + (Function.getStringData(context, "JUMP_LOG", "authKey") +
	    				"&" + "fileNo" + "=" + ((FileVO)fileList.get(i)).getFile_no());

	    	}
	    }
	    return this;
	}
	
	public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		// 0 is the default when the extra is absent; it matches only if downloadId was never set.
		long downloadId = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		// 다운로드 완료에 따른 기능을 정의함
		if (downloadId != FileListView.this.downloadId) {
			return;
		}

		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		DownloadManager manager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = manager.query(query);
		// Only the first cursor row is read, since the query filters by one id.
		if (cursor.moveToFirst()) {
			int columnIndex = cursor
					.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = cursor.getInt(columnIndex);
			// A failure is only logged, and only in debug builds.
			if (DownloadManager.STATUS_SUCCESSFUL == status) {
				String filePath = cursor.getString(cursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

			} else {
				// 다운로드 실패에 따른 기능을 정의함
				if (AppLog.DEBUG)
					android.util.Log.w("FourthFragment", "Download Failed");
			}
		}
		}
	};
	
	/**
	 * fileNo is sent as the physicalFileName parameter. The dialog opened here is closed by
	 * fileOpenHandler once the thread finishes.
	 */
	public void startDownload (final String fileNo, final String filename, final String fileExt) {
		final String imgPath = buildDownloadUrl(fileNo);
		// The regex masks the authKey value up to the next '&', so
		// "authKey=abc&physicalFileName=7" is logged as "authKey=***&physicalFileName=7".
		AppLog.d("file", "" +imgPath.replaceAll("authKey=[^&]*", "authKey=***"));
		AppLog.d("fileName", "" +filename);
		AppLog.d("fileExt", "" +fileExt);

	    if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			Function.showDialog(context, Config.app_msg038);
			
			String path = Function.getCapturedFilePath(context);
			
			synchronized (this) {
			}
	    	
			// fileNo must be numeric, since Integer.parseInt throws on the calling thread
			// otherwise. The parsed value travels through the message as arg2.
			FileDownloadThread fdt = new FileDownloadThread(imgPath, path, filename, fileExt, Integer.parseInt(fileNo));
			fdt.start();
	    }
	    
	    else{
			Function.setToast(context, Config.app_msg045);
	    }
	}
	
	/**
	 * resultCode records the outcome: 0 success, 1 timeout, 2 bad URL, 3 other I/O error, 4 any
	 * other exception.
	 */
	public class FileDownloadThread extends Thread {
		
		public String serverUrl;
		public String savePath;
		public String fileName;
		public int resultCode = 0;
		public int position = -1;
		
		/**
		 * This constructor leaves position at -1, so the handler receives -1 as the file number.
		 */
		public FileDownloadThread(String serverUrl, String savePath, String fileName, String fileExt) {
			
			this.serverUrl=serverUrl;
			this.savePath=savePath;
			this.fileName=fileName;
		}
		
		
		
		public FileDownloadThread(String serverUrl, String savePath, String fileName, String fileExt, int position) {
			
			this.serverUrl=serverUrl;
			this.savePath=savePath;
			this.fileName=fileName;
			this.position=position;
		}



		public void run() {
			
			URL url;
			HttpURLConnection conn=null;
			FileOutputStream fos=null;
		    InputStream is=null;
		    OutputStream os = null;
			
			try {
				
				url = new URL(serverUrl);
				
				conn = (HttpURLConnection) url.openConnection();
				// Connect and read each give up after 10 seconds, which maps to resultCode 1.
				conn.setReadTimeout(10000);
				conn.setConnectTimeout(10000);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				os = conn.getOutputStream();

				int contentLength = conn.getContentLength();
				is = conn.getInputStream();
				
    		    // The copy reads and writes 1024-byte chunks.
    		    byte[] temp = new byte[1024];  //다운로드 속도
    		    
    		    	AppLog.d("serverUrl", serverUrl.replaceAll("authKey=[^&]*", "authKey=***"));
    		    	AppLog.d("savePath", savePath);
    		    	AppLog.d("fileName", fileName);

    		    	// If the name resolves outside savePath, an IOException is thrown, resultCode
    		    	// becomes 3 and nothing is written.
    		    	File convertFile = resolveInside(savePath, fileName);
    		    	fos=new FileOutputStream(convertFile);

    		    	int nRead;
    		    	// Each chunk writes only nRead bytes, so a short final read does not write
    		    	// stale buffer bytes.
    		    	while( (nRead = is.read(temp)) != -1 ){
    		    		fos.write(temp, 0, nRead);
    		    	}
			}catch(SocketTimeoutException e){
				resultCode = 1;
			}catch(MalformedURLException e){
				resultCode = 2;
			}catch(IOException e){
				resultCode = 3;
				AppLog.d("Message", e.getMessage());
			}catch(Exception e){
				resultCode = 4;
			}
			finally {
				//4.자원해제
				if(is!=null){
					try {
						is.close();
					} catch (IOException e) {
						AppLog.e("=====LogEx=====",e.getMessage());
					}
				}
				if(fos!=null){
					try {
						fos.close();
					} catch (IOException e) {
						AppLog.e("=====LogEx=====",e.getMessage());
					}
				}
				if(os!=null){
					try {
						os.flush();
						os.close();
					} catch (IOException e) {
						AppLog.e("=====LogEx=====",e.getMessage());
					}
				}
				if(conn!=null){
					conn.disconnect();
				}
				
				// The message is sent on every outcome, including failure, so the handler always
				// closes the progress dialog.
				final Message msg = fileOpenHandler.obtainMessage();
				msg.obj = new File(savePath, fileName);
				msg.arg1 = resultCode;
				msg.arg2 = position;
				fileOpenHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Both paths are made canonical, so "." and ".." are resolved before the check. With base
	 * "/data/x" and name "../y", the target becomes "/data/y", which fails the "/data/x/" prefix
	 * test and throws.
	 */
	private static File resolveInside(String basePath, String name) throws IOException {
		File base = new File(basePath).getCanonicalFile();
		File target = new File(basePath, name).getCanonicalFile();
		// The trailing separator keeps a sibling such as "/data/xy" from passing as inside
		// "/data/x".
		String prefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
		if (!target.getPath().startsWith(prefix)) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}
	
	/**
	 * Falls back to DownloadManager when no installed activity can handle the intent; position is
	 * passed on as the file number.
	 */
	public void openOrDownload (Intent intent, String position, String fileName){
		
		PackageManager packageManager = context.getPackageManager();
		
	    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);

	    if(list.size() == 0){
	    	enqueueDownload(position, fileName);
	    }
	    
	    else{
	    	context.startActivity(intent);
	    }
	}

		@SuppressWarnings("unused")
		public Handler fileOpenHandler = new Handler(){
			public void handleMessage(Message msg){
				
				Function.closeDialog();
				
				File file = (File)msg.obj;
				
				// arg1 carries the thread's resultCode; only 0 tries to open the file.
				if(msg.arg1==0){
		
					// The extension is taken after the last dot; with no dot, lastIndexOf returns
					// -1 and the whole name is used.
					String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
					
					AppLog.d("handler", file.getAbsolutePath());
					
					Intent j = new Intent();
					j.setAction(Intent.ACTION_VIEW);
					// The read grant lets the receiving app open the content URI that FileProvider
					// produces.
					j.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Uri uri = null;
					String type = null;
					
					// set intent's data and type and start activity
					if(ext.equals("mp3")) {
						// The authority is the package name plus ".provider". getUriForFile throws
						// IllegalArgumentException if no provider with that authority covers the
						// save folder.
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "audio/*";
					} else if (ext.equals("mp4")) {
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "video/*";
					} else if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals ("JPG") || ext.equals("gif") || ext.equals("png") || ext.equals("bmp")) {
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "image/*";
					} else if (ext.equals ("txt")) {
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "text/*";
					} else  if (ext.equals("tif") || ext.equals("tiff")) {
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "image/tiff";
					} else  if (ext.equals("doc") || ext.equals("docx")) {
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "application/msword";
					} else if (ext.equals("xls") || ext.equals("xlsx") || ext.equals("csv")) {
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "application/vnd.ms-excel";
					} else if (ext.equals("ppt") || ext.equals("pptx")) {
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "application/vnd.ms-powerpoint";
					} else if (ext.equals("pdf")) {
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "application/pdf";
					} else if (ext.equals("hwp")) {
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "application/haansofthwp";
					} else if (ext.equals("dwg")) {
						uri = FileProvider.getUriForFile (context, context.getPackageName() + ".provider", file);
						type = "application/acad";
					} else {
						// Unknown extensions skip the viewer and go straight to DownloadManager;
						// the return prevents an intent with no data from being started.
						enqueueDownload(Integer.toString(msg.arg2), file.getName());
						return;
					}
					
					j.setDataAndType(uri, type);
			    
					
					openOrDownload(j, Integer.toString(msg.arg2), file.getName());
				}
				
				else{
					// The error text shows the numeric resultCode followed by app_msg050.
					ViewUtils.appendAndToast(ViewUtils.newBuilder("Message : ").append(msg.arg1).append("\n"), Config.app_msg050, context);
				}
			}
		};
	
	/**
	 * WebView cookies for the URL are sent as a header, and the returned id is stored for
	 * downloadReceiver. The public Downloads folder is used only while external storage is
	 * mounted.
	 */
	public void enqueueDownload(String position, String fileName) {
		final String imgPath = buildDownloadUrl(position);
		String cookieString = CookieManager.getInstance().getCookie(imgPath);
		DownloadManager.Request request = 
			new DownloadManager.Request(Uri.parse(imgPath)).
			addRequestHeader("cookie", cookieString).
			setTitle(fileName).
			setNotificationVisibility(
				DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).
			setDescription("jumpFileDownload");
		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			request.setDestinationInExternalPublicDir(
					Environment.DIRECTORY_DOWNLOADS, fileName);
		}
		DownloadManager manager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadId = manager.enqueue(request);
	}

	/**
	 * With isWeb false, key K and value 12, the result is MDOWNLOAD +
	 * "?authKey=K&physicalFileName=12&isDownloadPage=true"; with isWeb true it uses CDOWNLOAD and
	 * "isDownload=true".
	 */
	public final String buildDownloadUrl(String physicalFileName) {
		String downloadUrl = "";
		
		if(isWeb){
			downloadUrl = 
					PageURL.CDOWNLOAD + "?" + "authKey" + "="
					+ Function.getStringData(context, "JUMP_LOG", "authKey")
					+ "&" + "physicalFileName" + "=" + physicalFileName
					+ "&isDownload=true";
		}else{
			downloadUrl = 
					PageURL.MDOWNLOAD + "?" + "authKey" + "="
					+ Function.getStringData(context, "JUMP_LOG", "authKey")
					+ "&" + "physicalFileName" + "=" + physicalFileName
					+ "&isDownloadPage=true";
		}
		return downloadUrl;
	}
		
		/**
		 * Posts requestString as a UTF-8 form body and reports the server's JSON verdict to
		 * resultHandler. rowView is carried along so the handler can remove it.
		 */
		public class PostRequestThread extends Thread {
			
			public String url;
			public String requestString = "";
			public String responseString = null;
			public int errorType = 0;

			public RelativeLayout rowView;
			

			public PostRequestThread(String urlPath, String requestString, RelativeLayout rowView) {
				
				this.url = urlPath;
				this.requestString = requestString;
				this.rowView = rowView;
			}


			@Override
			public void run(){
				URL url;
				HttpURLConnection conn = null;
				
				try{
					url = new URL(this.url);
					conn = (HttpURLConnection) url.openConnection();
					conn.setReadTimeout(10000);
					conn.setConnectTimeout(10000);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					
					OutputStream os = conn.getOutputStream();
					os.write(requestString.getBytes("UTF-8"));
					os.flush();
					os.close();
					
					//3. http 응답결과 및 응답메세지 처리
					int resCode = conn.getResponseCode();
					// The body is read only for HTTP 200, so for any other status responseString
					// stays null.
					if(resCode == HttpURLConnection.HTTP_OK){	//응답코드 결과값이 200 일 때
						BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
						String line = null;
						StringBuilder sb = new StringBuilder();
						while((line=reader.readLine())!=null){
							sb.append(line).append("\n");
						}
						responseString = sb.toString();
						AppLog.d("result",responseString );
						reader.close();
					}
					conn.disconnect();
				}catch(SocketTimeoutException e){
					errorType = 1;
				}catch(MalformedURLException e){
					errorType = 2;
				}catch(IOException e){
					errorType = 3;
					AppLog.d("Message", e.getMessage());
				} catch (Exception e) {
					errorType = 4;
				}
				finally {
										
					// The server's verdict is parsed only when no exception occurred; a "success"
					// of "true" sends arg1 1 with the row, and anything else sends arg1 0 with the
					// server's "msg" text.
					if(errorType==0)
					{
						final Message msg = resultHandler.obtainMessage();
						if(JSONParser.getJSONString(responseString, "success").equals("true")){
							msg.arg1 = 1;
							msg.obj = rowView;
							resultHandler.sendMessage(msg);
						}else{
							msg.arg1 = 0; //실패 코드
							msg.obj = JSONParser.getJSONString(responseString, "msg");
							resultHandler.sendMessage(msg);
						}
					}
					
					else{
						Function.setToast(context, "Message : " + errorType + "\n" + getResources().getString(R.string.no_response));
					}
				}
			}
		}
		
		@SuppressWarnings("unused")
		public Handler resultHandler = new Handler(){
			// Closes the progress dialog first, whatever the outcome.
			public void handleMessage(Message msg){
				Function.closeDialog();
				switch(msg.arg1){

				case 1:	//성공
					Function.setToast(context, Config.common_msg004);
					RelativeLayout tempLayout = (RelativeLayout)msg.obj;
					((LinearLayout)tempLayout.getParent()).removeView(tempLayout);
					// Keeps addItem's cap in step with the rows left on screen.
					itemCount--;
					break;

				case 0:	//실패
					Function.setToast(context, (String)msg.obj);
					break;
				}
			}
		};
}
