/*
 * Sends the app's HTTP requests and turns failures into dialogs on the current screen.
 * webServerConnector posts a form-encoded body and returns the reply text. webServerFileDownload
 * streams the reply into an app-private file. The three upload methods write a multipart body by
 * hand with the fixed boundary *****. Upload files pass through getFileInputStream, which loads
 * their bytes into an UploadFile: some images are recompressed by getImageBuffer, and other files
 * are read whole by getFileBuffer. Error dialogs are queued with View.post on a view of the
 * current activity, so they show on the UI thread; the two instance methods are reached through
 * getInstance.
 */
package com.zallanix.jump.server;

import app.layout.ViewUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.view.View;
import android.view.WindowManager;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Function;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import app.log.AppLog;

/**
 * The only field is the static shared instance, so every object of this class behaves the same.
 */
public class Server {
	
	/**
	 * Holds a file to upload, the name sent for it, its lower-cased extension and its bytes;
	 * buffer is null until getFileBuffer or getImageBuffer sets it.
	 */
	public static class UploadFile {
		public final File file;
		public String fileName;
		public String extension;
		public byte[] buffer = null;
		
		/**
		 * The extension is the text after the last dot of aFileName, or of the file's own name
		 * when aFileName is null, e.g. "photo.JPG" gives "jpg". With no dot, lastIndexOf returns
		 * -1, so the whole name is taken: "README" gives "readme".
		 */
		public UploadFile(File aFile, String aFileName) {
			file = aFile;
			if (aFileName != null) {
				fileName = aFileName;
				extension = new String(aFileName.substring(aFileName.lastIndexOf(".") + 1)).toLowerCase();
			} else {
				fileName = file.getName();
				extension = new String(file.getName().substring(file.getName().lastIndexOf(".") + 1)).toLowerCase();
			}
		}
		
		/**
		 * Keeps the name up to and including its last dot and appends the new extension, so
		 * "a.png" becomes "a.jpg". A name with no dot keeps nothing before it, so "scan" becomes
		 * just "jpg".
		 */
		public void changeExtension(String aExtension) {
			extension = aExtension.toLowerCase();
			fileName = fileName.substring(0, fileName.lastIndexOf(".") + 1) + extension;
		}
		
		public byte[] getBuffer() {
			return buffer;
		}
		
		public String getFileName() {
			return fileName;
		}
	}
	
	private static Server instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static Server getInstance() {	
		if(instance == null) instance = new Server();
		return instance;
	}

	/**
	 * Posts args as a form body to targetURL and returns the reply text with a newline after each
	 * line. It returns null when targetURL is null or the status is not 200. When an exception is
	 * caught it returns whatever was read before the failure. Caught exceptions post an error
	 * dialog built from R.string.no_response and the exception text, so context must be an
	 * Activity. A -999 failure reply is still returned after the toast and the start of
	 * MainActivity.
	 */
	public String webServerConnector(Context context, String targetURL, Map<String, String> args, String method) {
		BufferedReader reader = null;
		String response = null;
		if(targetURL == null) return null;
		try {
			// A URL whose scheme does not give an HttpURLConnection fails this cast with
			// ClassCastException, which the Exception branch reports.
			HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(targetURL).openConnection();
			// Connect and read waits are each capped at 10 seconds; running out raises
			// SocketTimeoutException, which the first catch handles.
			httpURLConnection.setReadTimeout(10000);
			httpURLConnection.setConnectTimeout(10000);
			// An unknown method name makes setRequestMethod throw ProtocolException, an
			// IOException, which the IOException branch reports.
			httpURLConnection.setRequestMethod(method);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setRequestProperty("Content-Type",	"application/x-www-form-urlencoded");
			// i counts skipped keys too, so if a skipped key comes first in iteration, the next
			// pair starts with "&". Keys are sent as given and values URL-encoded.
			int i = 0;
			String sRequest = "";
			// With args {id=7, name=a b} in that order, the body is "id=7&name=a+b". A null value
			// is sent as the text "null", because String.valueOf turns it into that.
			for (Map.Entry<String, String> entry : args.entrySet()) {
				// checkListData and pmListData are left out of the loop because their values are
				// appended raw after it.
				if (i > 0 && !entry.getKey().equals("checkListData") && !entry.getKey().equals("pmListData")) sRequest += "&";
				if (!entry.getKey().equals("checkListData") && !entry.getKey().equals("pmListData")) sRequest += entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
				i++;
			}
			// For the two result-item URLs with strutsAction 9993, checkListData is appended as
			// is, with no "&" or encoding added, so the caller's string supplies both. A missing
			// strutsAction makes equals throw on null, and the Exception branch shows the error
			// dialog.
			if((targetURL.equals(PageURL.MPMIRESULTITEM) || targetURL.equals(PageURL.CPMIRESULTITEM)) && args.get("strutsAction").equals("9993")) {
				sRequest += args.get("checkListData");
			}
			// Same raw append of pmListData, for MOFFLINE with strutsAction 3000.
			if(targetURL.equals(PageURL.MOFFLINE) && args.get("strutsAction").equals("3000")) {
				sRequest += args.get("pmListData");
			}
			// The URL plus "?" plus the body is only written to the debug log; the body itself
			// goes out through the output stream.
			AppLog.debug("url ", targetURL+"?"+sRequest);
			// The body is written and closed before getResponseCode, which completes the exchange
			// and reads the status.
			OutputStream outputStream = httpURLConnection.getOutputStream();
			outputStream.write(sRequest.getBytes("UTF-8"));
			outputStream.flush();
			outputStream.close();
			// Any status other than 200 leaves response null and shows no dialog.
			if (httpURLConnection.getResponseCode() == 200) {
				reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
				StringBuilder stringBuilder = new StringBuilder();
				String sLine = "";
				while ((sLine = reader.readLine()) != null) {
					stringBuilder.append(sLine).append("\n");
				}
				response = stringBuilder.toString();
				reader.close();
			}
			httpURLConnection.disconnect();
			// 서버가 code -999 로 실패를 알리면 메시지를 보여주고 메인 화면으로 이동한다.
			if (response != null && !response.trim().equals("")
					&& JSONParser.getJSONString(response, "success").equals("false")
					&& JSONParser.getJSONString(response, "code").equals("-999")) {
				Function.setToast(context, JSONParser.getJSONString(response, "msg"));
				context.startActivity(new Intent(context, MainActivity.class));
			}
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is a subclass of IOException, so this clause must stay before
			// the IOException one. The three branches differ only in the label put in the message
			// and the exceptionCheck log value.
			String message = context.getResources().getString(R.string.no_response) + " (SocketTimeoutException : " + e.getMessage() + ")";
			AppLog.debug("SocketTimeoutException", e.getMessage());
			// exceptionCheck is logged as 1, 2 or 3 by the three branches and as 0 after success
			// or a swallowed Error, which tells from the log which path ran.
			AppLog.debug("exceptionCheck", "1");
			// If context is not an Activity, this cast throws ClassCastException from inside the
			// catch clause, and that exception leaves the method.
			Activity currentActivity = (Activity)context;
			View view = null;
			Runnable runnable = null;
			// The view to post to depends on the activity. MainActivity gets
			// ConnectionErrorDialog, whose button returns to the login form. MenuActivity and
			// ContentActivity get an inline dialog whose button only calls Function.closeDialog.
			if(currentActivity instanceof MainActivity) {
				view = currentActivity.findViewById(R.id.wrap);
				runnable = new ConnectionErrorDialog(this, context, message);
			}
			else if(currentActivity instanceof MenuActivity) {
				view = currentActivity.findViewById(R.id.menu_background);
				// Final copies let the anonymous Runnable capture the context and the message.
				final Context context2 = context;
				final String message2 = message;
				runnable = new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(context2).setTitle(R.string.app_name).setMessage(message2).
								setPositiveButton(context2.getResources().getString(R.string.close_text), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												Function.closeDialog();
											}
										}).create();
						
						alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								// When shown, the window keeps the attributes copied by
								// ViewUtils.copyWindowAttributes, and only the width is replaced
								// with ViewUtils.getDialogWidth.
								WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
								ViewUtils.copyWindowAttributes(alertDialog, layoutParams);
								layoutParams.width = ViewUtils.getDialogWidth(alertDialog);
								alertDialog.getWindow().setAttributes(layoutParams);
							}
						});
						alertDialog.show();
					}
				};
			}
			else if(currentActivity instanceof ContentActivity) {
				view = currentActivity.findViewById(R.id.dl_drawer);
				final Context context2 = context;
				final String message2 = message;
				runnable = new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(context2).setTitle(R.string.app_name).setMessage(message2).
								setPositiveButton(context2.getResources().getString(R.string.close_text), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												Function.closeDialog();
											}
										}).create();
						
						alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
								ViewUtils.copyWindowAttributes(alertDialog, layoutParams);
								layoutParams.width = ViewUtils.getDialogWidth(alertDialog);
								alertDialog.getWindow().setAttributes(layoutParams);
							}
						});
						alertDialog.show();
					}
				};
			}
			else {
				// Any other activity gets no dialog; the failure then shows only as the returned
				// value.
				return response;
			}
			
			// post queues the runnable on the view's UI thread, so the dialog appears even when
			// this method runs off the main thread.
			view.post(runnable);
			// Returns whatever response held when the exception was thrown, which is null unless a
			// reply had already been read.
			return response;
		} catch (IOException e) {
			// Covers other I/O failures, such as a refused connection, an unknown host, a
			// malformed URL or an unsupported encoding.
			String message = context.getResources().getString(R.string.no_response) + " (IOException : " + e.getMessage() + ")";
			AppLog.debug("IOException", e.getMessage());
			AppLog.debug("exceptionCheck", "2");
			Activity currentActivity = (Activity)context;
			View view = null;
			Runnable runnable = null;
			if(currentActivity instanceof MainActivity) {
				view = currentActivity.findViewById(R.id.wrap);
				runnable = new ConnectionErrorDialog(this, context, message);
			}
			else if(currentActivity instanceof MenuActivity) {
				view = currentActivity.findViewById(R.id.menu_background);
				final Context context2 = context;
				final String message2 = message;
				runnable = new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(context2).setTitle(R.string.app_name).setMessage(message2).
								setPositiveButton(context2.getResources().getString(R.string.close_text), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												Function.closeDialog();
											}
										}).create();
						
						alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
								ViewUtils.copyWindowAttributes(alertDialog, layoutParams);
								layoutParams.width = ViewUtils.getDialogWidth(alertDialog);
								alertDialog.getWindow().setAttributes(layoutParams);
							}
						});
						alertDialog.show();
					}
				};
			}
			else if(currentActivity instanceof ContentActivity) {
				view = currentActivity.findViewById(R.id.dl_drawer);
				final Context context2 = context;
				final String message2 = message;
				runnable = new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(context2).setTitle(R.string.app_name).setMessage(message2).
								setPositiveButton(context2.getResources().getString(R.string.close_text), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												Function.closeDialog();
											}
										}).create();
						
						alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
								ViewUtils.copyWindowAttributes(alertDialog, layoutParams);
								layoutParams.width = ViewUtils.getDialogWidth(alertDialog);
								alertDialog.getWindow().setAttributes(layoutParams);
							}
						});
						alertDialog.show();
					}
				};
			}
			else {
				return response;
			}
			
			view.post(runnable);
			return response;
		} catch (Exception e) {
			// Covers runtime failures such as a null args map, a missing strutsAction or a
			// non-HTTP URL.
			String message = context.getResources().getString(R.string.no_response) + " (Exception : " + e.getMessage() + ")";
			AppLog.debug("Exception", e.getMessage());
			AppLog.debug("exceptionCheck", "3");
			Activity currentActivity = (Activity)context;
			View view = null;
			Runnable runnable = null;
			if(currentActivity instanceof MainActivity) {
				view = currentActivity.findViewById(R.id.wrap);
				runnable = new ConnectionErrorDialog(this, context, message);
			}
			else if(currentActivity instanceof MenuActivity) {
				view = currentActivity.findViewById(R.id.menu_background);
				final Context context2 = context;
				final String message2 = message;
				runnable = new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(context2).setTitle(R.string.app_name).setMessage(message2).
								setPositiveButton(context2.getResources().getString(R.string.close_text), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												Function.closeDialog();
											}
										}).create();
						
						alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
								ViewUtils.copyWindowAttributes(alertDialog, layoutParams);
								layoutParams.width = ViewUtils.getDialogWidth(alertDialog);
								alertDialog.getWindow().setAttributes(layoutParams);
							}
						});
						alertDialog.show();
					}
				};
			}
			else if(currentActivity instanceof ContentActivity) {
				view = currentActivity.findViewById(R.id.dl_drawer);
				final Context context2 = context;
				final String message2 = message;
				runnable = new Runnable() {
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(context2).setTitle(R.string.app_name).setMessage(message2).
								setPositiveButton(context2.getResources().getString(R.string.close_text), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												Function.closeDialog();
											}
										}).create();
						
						alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
								ViewUtils.copyWindowAttributes(alertDialog, layoutParams);
								layoutParams.width = ViewUtils.getDialogWidth(alertDialog);
								alertDialog.getWindow().setAttributes(layoutParams);
							}
						});
						alertDialog.show();
					}
				};
			}
			else {
				return response;
			}
			
			view.post(runnable);
			return response;
		} catch (Throwable e) {
			// Errors are ignored; the response read so far is returned.
		}
		
		// Reached after a normal finish or after an Error swallowed by the Throwable clause.
		AppLog.debug("exceptionCheck", "0");

		return response;
	}
	
	/**
	 * Posts args as a form body and, on status 200, copies the reply into the app-private file
	 * named by args' localPath, which is also sent as a field. Apart from a null targetURL, the
	 * return value is localPath in every case, so it does not show whether the file was written.
	 * Caught exceptions post a NoResponseDialog to R.id.wrap, so the current activity must contain
	 * that view.
	 */
	public String webServerFileDownload(Context context, String targetURL, Map<String, String> args, String method) {
		if(targetURL == null) return null;
		try {
			HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(targetURL).openConnection();
			httpURLConnection.setReadTimeout(10000);
			httpURLConnection.setConnectTimeout(10000);
			httpURLConnection.setRequestMethod(method);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setRequestProperty("Content-Type",	"application/x-www-form-urlencoded");
			int i = 0;
			String sRequest = "";
			// Unlike webServerConnector, every entry is sent, localPath included, in the map's
			// iteration order, with "&" before each pair after the first: {a=1, b=x y} gives
			// "a=1&b=x+y".
			for (Map.Entry<String, String> entry : args.entrySet()) {
				if (i > 0) sRequest += "&";
				sRequest += entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
				i++;
			}
			OutputStream outputStream = httpURLConnection.getOutputStream();
			outputStream.write(sRequest.getBytes("UTF-8"));
			outputStream.flush();
			outputStream.close();
			// With a status other than 200, no file is written and no dialog appears.
			if (httpURLConnection.getResponseCode() == 200) {
				byte[] buffer = new byte[1024];
				int cnt = 0;
				InputStream inputStream = httpURLConnection.getInputStream();
				// MODE_PRIVATE replaces any existing file of that name. A name with a path
				// separator makes openFileOutput throw, and the Exception branch reports it.
				FileOutputStream outputFileStream = context.openFileOutput(args.get("localPath"), Context.MODE_PRIVATE);
				// read returns -1 at the end of the stream. Only cnt bytes are written each time,
				// because a read can fill just part of the 1 KB buffer.
				while ((cnt = inputStream.read(buffer)) != -1) {
					outputFileStream.write(buffer, 0, cnt);
				}
				outputFileStream.close();
				inputStream.close();
			}
			httpURLConnection.disconnect();
		} catch (SocketTimeoutException e) {
			// Each branch posts the same NoResponseDialog; its close button returns to the login
			// form in MainActivity and finishes any other activity.
			AppLog.debug("exceptionCheck", "1");
			Activity currentActivity = (Activity)context;
			currentActivity.findViewById(R.id.wrap).post(new NoResponseDialog(this, context));
		} catch (IOException e) {
			AppLog.debug("exceptionCheck", "2");
			Activity currentActivity = (Activity)context;
			currentActivity.findViewById(R.id.wrap).post(new NoResponseDialog(this, context));
		} catch (Exception e) {
			AppLog.debug("exceptionCheck", "3");
			Activity currentActivity = (Activity)context;
			currentActivity.findViewById(R.id.wrap).post(new NoResponseDialog(this, context));
		} catch (Throwable e) {
			// Errors are ignored.
		}
		
		return args.get("localPath");
	}
	
	/*Simple Upload*/
	public static String webServerFileUpload(Context context, String targetURL, Map<String,String> args, List<String> fileList, String fileName) {
		// Sends args as text parts and each path in fileList as a file part in one multipart POST.
		// It returns the reply on status 200 and "" on any other status, after a caught exception,
		// or for a null or malformed targetURL. Files whose bytes could not be loaded are skipped
		// without an error, and context is not used.
		HttpURLConnection httpURLConnection = null;
		DataOutputStream outputStream = null;
		BufferedReader reader = null;
		UploadFile uploadFile = null;
		try {
			httpURLConnection = (HttpURLConnection) new URL(targetURL).openConnection();
			// No connect or read timeout is set here, unlike the form-encoded methods, so the
			// connection's default waits apply.
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("ENCTYPE", "multipart/form-data"); 
			// Each part opens with the line "--*****", and the body ends with "--*****--".
			httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
			httpURLConnection.connect();

			outputStream = new DataOutputStream(httpURLConnection.getOutputStream());
			
			// Field values are written as UTF-8.
			// Field names are written unquoted.
			for (Map.Entry<String, String> entry : args.entrySet()) {
				// A text part is the boundary line, the Content-Disposition line, a blank line,
				// the value and a CRLF. For key id and value 7 it is
				// "--*****\r\nContent-Disposition: form-data; name=id\r\n\r\n7\r\n". writeBytes
				// keeps only the low byte of each char, so keys and part names must be ASCII;
				// values and file names go through getBytes("UTF-8") instead.
				outputStream.writeBytes("--*****\r\n"); 
				outputStream.writeBytes("Content-Disposition: form-data; name="+entry.getKey()+"\r\n"); 
				outputStream.writeBytes("\r\n");
				outputStream.write(entry.getValue().getBytes("UTF-8"));
				outputStream.writeBytes("\r\n");
				AppLog.debug("FILETEST", "--*****\r\nContent-Disposition: form-data; name="+entry.getKey()+"\r\n\r\n"+entry.getValue()+"\r\n");
			}
	        for (int i=0; i<fileList.size(); i++) {
	        	// With a null name, the file's own name is sent, and its whole content is held in
	        	// memory.
	        	uploadFile = getFileInputStream(fileList.get(i), null);
	        	
	        	// A path that is not a regular file, or whose loading failed, has a null buffer
	        	// and produces no part.
	        	if(uploadFile.getBuffer() != null) {
	        		AppLog.debug("==== LOG ====", "buffer len: " + uploadFile.getBuffer().length);
	        		// FORM DATA의 헤더를 보낸다.
	        		
	    			outputStream.writeBytes("--*****\r\n");
	    			String key = fileName;
    				// When fileName is "fileList", each part gets an index, such as fileList[0]
    				// and fileList[1]. The index counts skipped files too, so a skipped second
    				// file leaves a gap between [0] and [2].
    				if (fileName.equals("fileList")) {
    					key += "["+i+"]";
    				}
    				// The part name is quoted here, unlike in the text parts.
    				outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\";filename=\"");
    				outputStream.write(uploadFile.getFileName().getBytes("UTF-8"));
    				outputStream.writeBytes("\"\r\n");
    				outputStream.writeBytes("\r\n");
    				AppLog.debug("FILETEST", "Content-Disposition: form-data; name=\"" + key + "\";filename=\""+uploadFile.getFileName() + "\"\r\n\r\n");
    				
	        		// 파일 데이터를 보낸다.
	        		outputStream.write(uploadFile.getBuffer(), 0, uploadFile.getBuffer().length);
	        			        		
	        		outputStream.writeBytes("\r\n");
	        	}
	        }
        	// The closing boundary has two trailing dashes, which mark the end of the multipart
        	// body.
        	outputStream.writeBytes("--*****--\r\n");
        	
        	String response = "";
        	StringBuilder stringBuilder = null;

        	// getResponseCode sends the finished body and waits for the status.
        	if(httpURLConnection.getResponseCode() == 200) {
        		reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
        		stringBuilder = new StringBuilder();
        		String sLine = "";
        		while ((sLine = reader.readLine()) != null) {
        			stringBuilder.append(sLine).append("\n");
        		}
        		response = stringBuilder.toString();
        	}	
			
			// The finally block still runs after this return and closes the stream, the reader and
			// the connection.
			return response;
		} catch (MalformedURLException e) {
			// Every failure is only logged, and the method falls through to return "".
			AppLog.error("=====LogEx=====", e.getMessage());
		} catch (IOException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		}finally {
			// Errors from flush or close here are logged without changing the returned value.
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					AppLog.error("=====LogEx=====", e.getMessage());
				}
			}
			
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
			
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		
		return "";
	}
	
	/*Simple Upload*/
	public static String webServerNFileUpload(Context context, String targetURL, Map<String,String> args, List<FileVO> fileList, String fileName) {
		// The same multipart upload as the List<String> version, except that each FileVO gives the
		// path through getFile_uri and the name to send through getFile_name. The extension of
		// that name, not of the path, decides whether the file is treated as an image; a null name
		// falls back to the file's own name.
		HttpURLConnection httpURLConnection = null;
		DataOutputStream outputStream = null;
		BufferedReader reader = null;
		UploadFile uploadFile = null;
		try {
			httpURLConnection = (HttpURLConnection) new URL(targetURL).openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("ENCTYPE", "multipart/form-data"); 
			httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
			httpURLConnection.connect();

			outputStream = new DataOutputStream(httpURLConnection.getOutputStream());
			
			AppLog.debug("FILETEST", targetURL);
			for (Map.Entry<String, String> entry : args.entrySet()) {
				outputStream.writeBytes("--*****\r\n"); 
				outputStream.writeBytes("Content-Disposition: form-data; name="+entry.getKey()+"\r\n"); 
				outputStream.writeBytes("\r\n");
				outputStream.write(entry.getValue().getBytes("UTF-8"));
				outputStream.writeBytes("\r\n");
				AppLog.debug("FILETEST", "--*****\r\nContent-Disposition: form-data; name="+entry.getKey()+"\r\n\r\n"+entry.getValue()+"\r\n");
			}
	        for (int i=0; i<fileList.size(); i++) {
	        	uploadFile = getFileInputStream(fileList.get(i).getFile_uri(), fileList.get(i).getFile_name());
	        	
	        	if(uploadFile.getBuffer() != null) {
	        		AppLog.debug("==== LOG ====", "buffer len: " + uploadFile.getBuffer().length);
	        		// FORM DATA의 헤더를 보낸다.
	        		
	    			outputStream.writeBytes("--*****\r\n");
	    			String key = fileName;
    				// Indexed part names follow the same rule as in the List<String> upload,
    				// including gaps for skipped files.
    				if (fileName.equals("fileList")) {
    					key += "["+i+"]";
    				}
    				outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\";filename=\"");
    				outputStream.write(uploadFile.getFileName().getBytes("UTF-8"));
    				outputStream.writeBytes("\"\r\n");
    				outputStream.writeBytes("\r\n");
    				AppLog.debug("FILETEST", "Content-Disposition: form-data; name=\"" + key + "\";filename=\""+uploadFile.getFileName() + "\"\r\n\r\n");
    				
	        		// 파일 데이터를 보낸다.
	        		outputStream.write(uploadFile.getBuffer(), 0, uploadFile.getBuffer().length);
	        			        		
	        		outputStream.writeBytes("\r\n");
	        	}
	        }
        	outputStream.writeBytes("--*****--\r\n");
        	
        	String response = "";
        	StringBuilder stringBuilder = null;

        	if(httpURLConnection.getResponseCode() == 200) {
        		reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
        		stringBuilder = new StringBuilder();
        		String sLine = "";
        		while ((sLine = reader.readLine()) != null) {
        			stringBuilder.append(sLine).append("\n");
        		}
        		response = stringBuilder.toString();
        	}	
			
			return response;
		} catch (MalformedURLException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		} catch (IOException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		}finally {
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					AppLog.error("=====LogEx=====", e.getMessage());
				}
			}
			
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
			
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		
		return "";
	}
	
	/*Simple Upload*/
	public static String webServerFileUpload(Context context, String targetURL, Map<String,String> args, Map<String,String> fileList) {
		// Multipart upload where args become text parts and fileList maps each part name to a file
		// path. A checkListData entry is expanded into one part per pair. Returns the reply on
		// status 200 and "" otherwise or after a caught exception; context is not used.
		HttpURLConnection httpURLConnection = null;
		DataOutputStream outputStream = null;
		BufferedReader reader = null;
		UploadFile uploadFile = null;
		try {
			httpURLConnection = (HttpURLConnection) new URL(targetURL).openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("ENCTYPE", "multipart/form-data"); 
			httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
			httpURLConnection.connect();

			outputStream = new DataOutputStream(httpURLConnection.getOutputStream());

			AppLog.debug("FILETEST", targetURL);
			for (Map.Entry<String, String> entry : args.entrySet()) {
				if(entry.getKey().equals("checkListData")) {
					// "key=value&key=value" 형식의 값을 항목별 파트로 나누어 보낸다. Values come URL-encoded
					// and are sent decoded.
					String[] sSubRequestList = entry.getValue().split("&");
					for (int i = 0 ; i < sSubRequestList.length ; i++ ) {
						String itemKey = "";
						String itemValue = "";
						// split("=") keeps only the text up to a second "=", so "a=b=c" sends a
						// with value b. A piece with no "=" sends its key with an empty value, and
						// an empty key, as from "&&" or "=v", is skipped.
						String[] sSubRequestData = sSubRequestList[i].split("=");
						if(sSubRequestData.length > 0) itemKey = sSubRequestData[0];
						// URLDecoder turns "+" into a space and %XX sequences into bytes. A
						// malformed % sequence throws IllegalArgumentException, which is caught as
						// Exception and ends the upload with "".
						if(sSubRequestData.length > 1) itemValue = URLDecoder.decode(sSubRequestData[1], "UTF-8");
						if(!itemKey.isEmpty()) {
							outputStream.writeBytes("--*****\r\n"); 
							// As with the other text parts, the item key is written unquoted.
							outputStream.writeBytes("Content-Disposition: form-data; name="+itemKey+"\r\n"); 
							outputStream.writeBytes("\r\n");
							outputStream.write(itemValue.getBytes("UTF-8"));
							outputStream.writeBytes("\r\n");
							AppLog.debug("FILETEST", itemKey+"="+itemValue);
						}
					}
				}
				else {
					outputStream.writeBytes("--*****\r\n"); 
					outputStream.writeBytes("Content-Disposition: form-data; name="+entry.getKey()+"\r\n"); 
					outputStream.writeBytes("\r\n");
					outputStream.write(entry.getValue().getBytes("UTF-8"));
					outputStream.writeBytes("\r\n");
					AppLog.debug("FILETEST", entry.getKey()+"="+entry.getValue());
				}
			}
			
			// The map key becomes the quoted part name, and the file name sent comes from the
			// path.
			for (Map.Entry<String, String> entry : fileList.entrySet()) {
				uploadFile = getFileInputStream(entry.getValue(), null);

	        	if(uploadFile.getBuffer() != null) {
	        		AppLog.debug("==== LOG ====", "buffer len: " + uploadFile.getBuffer().length);
	        		// FORM DATA의 헤더를 보낸다.
	        		
	    			outputStream.writeBytes("--*****\r\n");
	    			String key = entry.getKey();
    				outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\";filename=\"");
    				outputStream.write(uploadFile.getFileName().getBytes("UTF-8"));
    				outputStream.writeBytes("\"\r\n");
    				outputStream.writeBytes("\r\n");
    				AppLog.debug("FILETEST", "Content-Disposition: form-data; name=\"" + key + "\";filename=\""+uploadFile.getFileName() + "\"\r\n\r\n");
    				
	        		// 파일 데이터를 보낸다.
	        		outputStream.write(uploadFile.getBuffer(), 0, uploadFile.getBuffer().length);
	        			        		
	        		outputStream.writeBytes("\r\n");
	        	}
	        }
        	outputStream.writeBytes("--*****--\r\n");
        	
        	int responseCode = httpURLConnection.getResponseCode();
        	
        	String response = "";
        	StringBuilder stringBuilder = null;

        	if(responseCode == 200) {
        		reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
        		stringBuilder = new StringBuilder();
        		String sLine = "";
        		while ((sLine = reader.readLine()) != null) {
        			stringBuilder.append(sLine).append("\n");
        		}
        		response = stringBuilder.toString();
        	}	
			
			return response;
		} catch (MalformedURLException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		} catch (IOException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		} catch (Exception e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		}finally {
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					AppLog.error("=====LogEx=====", e.getMessage());
				}
			}
			
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				AppLog.error("=====LogEx=====", e.getMessage());
			}
			
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		
		return "";
	}
	
	/**
	 * Reads the whole file into aFile.buffer, using an array sized from available() before any
	 * read. The loop calls read again until the array is full or read returns 0 or -1, because one
	 * read may return fewer bytes than asked; any bytes not filled stay zero. On a caught failure,
	 * buffer is left as it was, normally null.
	 */
	private static void getFileBuffer(UploadFile aFile) {
		int bytesAvailable;
        int bufferSize;
        byte[] buffer;
        int bytesRead;
        FileInputStream inputFileStream = null;
        try {
			inputFileStream = new FileInputStream(aFile.file);
			
			bytesAvailable = inputFileStream.available();
			
	        bufferSize = bytesAvailable;
	        buffer = new byte[bufferSize];
	        
            int offset = 0;

	        // 파일 데이터를 버퍼에 넣어준다.
            while ((offset < bufferSize) && ( (bytesRead = inputFileStream.read(buffer, offset, bufferSize - offset)) > 0)) {
                offset += bytesRead;
            }
            
            aFile.buffer = buffer;
		} catch (FileNotFoundException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		} catch (NullPointerException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		} catch (IndexOutOfBoundsException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		}catch (IOException e) {
			AppLog.error("=====LogEx=====", e.getMessage());
		} finally {
			// close streams
			if (inputFileStream != null) {
				try {
					inputFileStream.close();
				} catch (IOException ioex){
					ioex.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Files with an EXIF rotation of 90, 180 or 270 are decoded, rotated with Function.rotateImage
	 * and recompressed as JPEG. Other files up to MAX_IMAGE_FILE_LENGTH bytes are sent unchanged
	 * through getFileBuffer. Larger ones are decoded and recompressed without rotation.
	 */
	private static void getImageBuffer(UploadFile aFile) {
        FileInputStream inputFileStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
			inputFileStream = new FileInputStream(aFile.file);
			
			// 이미지를 불러온다.
			// Read image
			ExifInterface exif = new ExifInterface(aFile.file.getPath());
			// A missing tag gives ORIENTATION_UNDEFINED, and mirrored or transposed values also
			// fall to the default case without rotation.
			int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			int rotate = 0;
			Bitmap bitmap = null;
			
			switch (exifOrientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotate = 90;
					AppLog.debug("==== LOG ====", "rotate: " + rotate);
					bitmap = BitmapFactory.decodeStream(inputFileStream);
					bitmap = Function.rotateImage(bitmap, rotate);
					break;
								
	        	case ExifInterface.ORIENTATION_ROTATE_180:
	        		rotate = 180;
	        		AppLog.debug("==== LOG ====", "rotate: " + rotate);
	        		bitmap = BitmapFactory.decodeStream(inputFileStream);
        			bitmap = Function.rotateImage(bitmap, rotate);
	        		break;
	                
	        	case ExifInterface.ORIENTATION_ROTATE_270:
	        		rotate = 270;
	        		AppLog.debug("==== LOG ====", "rotate: " + rotate);
	        		bitmap = BitmapFactory.decodeStream(inputFileStream);
        			bitmap = Function.rotateImage(bitmap, rotate);
	        		break;
	                    
	        	default:
	        		rotate = 0;
		        	AppLog.debug("==== LOG ====", "rotate: " + rotate);
		        	
	        		// The comparison uses the file size in bytes, so small upright images are
	        		// never decoded.
	        		if (aFile.file.length() <= PageURL.MAX_IMAGE_FILE_LENGTH) {
						getFileBuffer(aFile);
						// The finally block still runs on this return and closes the stream opened
						// above.
						return;
					}
	        		bitmap = BitmapFactory.decodeStream(inputFileStream);
	        		break;
			}
							
			// decodeStream returns null for data it cannot decode. Then getWidth throws
			// NullPointerException, which is caught and leaves buffer null.
			AppLog.debug("==== LOG ====", "rotated bitmap width: " + bitmap.getWidth() + ", height: "+ bitmap.getHeight());
			
			// 이미지를 변환한다.
			int curQuality = PageURL.MAX_IMAGE_QUALITY;
			// Quality starts at MAX_IMAGE_QUALITY and drops by MAX_IMAGE_DOWNGRADE_STEP after each
			// try. byteArraySize starts at the limit, so the loop always runs at least once. If
			// the constants were 90 and 10, the tries would be 90, 80, and so on, stopping at the
			// first output under the limit or once quality reached 0. The last output is kept even
			// if it is still over the limit.
			int byteArraySize = PageURL.MAX_IMAGE_FILE_LENGTH;
			
			while (byteArraySize >= PageURL.MAX_IMAGE_FILE_LENGTH && curQuality > 0) {
				// The stream from the previous try is discarded before the next compression.
				if (byteArrayOutputStream != null) byteArrayOutputStream.close();
				
				byteArrayOutputStream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, curQuality, byteArrayOutputStream);
				byteArrayOutputStream.flush();
				
				byteArraySize = byteArrayOutputStream.size();
				curQuality -= PageURL.MAX_IMAGE_DOWNGRADE_STEP;
				AppLog.debug("==== LOG ====", "compressed file len: " + byteArraySize);
			}
			// The extension changes only after compression succeeds, so an earlier failure keeps
			// the original name.
			aFile.changeExtension("jpg");
			aFile.buffer = byteArrayOutputStream.toByteArray();
		} catch (FileNotFoundException e) {
			AppLog.debug("==== LOG ====", e.getMessage());
		} catch (NullPointerException e) {
			AppLog.debug("==== LOG ====", e.getMessage());
		} catch (IndexOutOfBoundsException e) {
			AppLog.debug("==== LOG ====", e.getMessage());
		}catch (IOException e) {
			AppLog.debug("==== LOG ====", e.getMessage());
		} finally {
			// close streams
			if (inputFileStream != null) {
				try {
					inputFileStream.close();
				} catch (IOException ioex){
					ioex.printStackTrace();
		        }
			}
			
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException ioex){
					ioex.printStackTrace();
		        }
			}
        }		
	}
	
	/**
	 * Wraps filePath in an UploadFile and loads its bytes only when the path is an existing
	 * regular file. The extensions jpg, jpeg, png and bmp, compared lower-cased, go through image
	 * handling, and all others are read as is. For a missing path or a directory, buffer stays
	 * null and the upload loops skip the file.
	 */
	private static UploadFile getFileInputStream(String filePath, String fileName) {
		File file = new File(filePath);
		UploadFile uploadFile = new UploadFile(file, fileName);
		
		if(file.isFile()){
        	AppLog.debug("==== LOG ====", ViewUtils.newBuilder("file len: ").append(file.length()).toString());
			if (uploadFile.extension.equals("jpg") || uploadFile.extension.equals("jpeg") || 
					uploadFile.extension.equals("png") || uploadFile.extension.equals("bmp")) {
				getImageBuffer(uploadFile);
			}
			else {
				getFileBuffer(uploadFile);
			}
		}
		
		return uploadFile;
	}
	
	/**
	 * Returns true as soon as str holds a character outside '0'..'9' and the code range 65..122,
	 * and false otherwise, including for an empty string. That range is 'A'..'z', so the six
	 * characters between 'Z' and 'a', such as '_' and '[', also count as plain. For example,
	 * "abc_1" gives false and "a-b" gives true, because '-' is 45.
	 */
	public static boolean getHan(String str){
        boolean hanCheck = false;

        for (int i=0 ; i < str.length() ; i++) {

             char msg = str.charAt(i);
             if (( msg >= 48) && ( msg <= 57) ||   ( msg >= 65) && ( msg <= 122) ) {
            	 hanCheck = false;
             } else {//숫자나 알파벳이 아니면 다른 문자 또는 한글임
            	 hanCheck = true;
                 break;
            	}
      	}
        return hanCheck;
	}
}
