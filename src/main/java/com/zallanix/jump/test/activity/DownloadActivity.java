/*
 * Screen with two buttons that each send a fixed request to PageURL.MOFFLINE on an OfflineThread
 * while a progress dialog is shown. The download button sends strutsAction 2000 with a date range,
 * and the upload button sends strutsAction 3000 with two work-order entries. Both requests carry
 * the authKey stored under JUMP_LOG and pass downloadHandler to the thread along with a request
 * code. That handler closes the dialog for any reply. The back key leaves this screen for
 * MenuActivity.
 */
package com.zallanix.jump.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.zallanix.jump.R;
import com.zallanix.jump.main.thread.OfflineThread;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.BackButtonHandler;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

public class DownloadActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_activity);

		new BackButtonHandler(this);

		findViewById(R.id.down_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The dialog stays open until downloadHandler calls Function.closeDialog.
				Function.showDialog(DownloadActivity.this, Config.app_msg038);

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("strutsAction", "2000");
				// The key is read again on each click, so a value saved after this screen opened
				// is still used.
				params.put("authKey", Function.getStringData(DownloadActivity.this, "JUMP_LOG", "authKey"));
				params.put("offlineFilterDTO.workDateFrom", "2017-05-27");
				params.put("offlineFilterDTO.workDateTo", "2017-07-27");

				// 800000 is the value downloadHandler switches on for this request, so changing it
				// here means changing the matching case too.
				new OfflineThread(DownloadActivity.this, PageURL.MOFFLINE, 800000, params, downloadHandler).start();
			}
		});

		findViewById(R.id.up_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Function.showDialog(DownloadActivity.this, Config.app_msg038);

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("strutsAction", "3000");
				params.put("authKey", Function.getStringData(DownloadActivity.this, "JUMP_LOG", "authKey"));
				// Indexed keys such as woOrdDetailDTOList[0].woNo flatten a list of work-order
				// entries into flat form fields; indices 0 and 1 each carry the same ten fields.
				params.put("woOrdDetailDTOList[0].woNo", "1705");
				params.put("woOrdDetailDTOList[0].woDesc", "TEST1");
				params.put("woOrdDetailDTOList[0].equipNo", "1001");
				params.put("woOrdDetailDTOList[0].mngUserId", "TESTUSER01");
				params.put("woOrdDetailDTOList[0].workDateFrom", "2017-07-26");
				params.put("woOrdDetailDTOList[0].workHourFrom", "09");
				params.put("woOrdDetailDTOList[0].workMinFrom", "00");
				params.put("woOrdDetailDTOList[0].workDateTo", "2017-07-26");
				params.put("woOrdDetailDTOList[0].workHourTo", "09");
				params.put("woOrdDetailDTOList[0].workMinTo", "00");
				params.put("woOrdDetailDTOList[1].woNo", "1706");
				params.put("woOrdDetailDTOList[1].woDesc", "TEST2");
				params.put("woOrdDetailDTOList[1].equipNo", "1001");
				params.put("woOrdDetailDTOList[1].mngUserId", "TESTUSER01");
				params.put("woOrdDetailDTOList[1].workDateFrom", "2017-07-26");
				params.put("woOrdDetailDTOList[1].workHourFrom", "09");
				params.put("woOrdDetailDTOList[1].workMinFrom", "00");
				params.put("woOrdDetailDTOList[1].workDateTo", "2017-07-26");
				params.put("woOrdDetailDTOList[1].workHourTo", "09");
				params.put("woOrdDetailDTOList[1].workMinTo", "00");

				// 800001 sets the upload request apart from the download's 800000 in
				// downloadHandler.
				new OfflineThread(DownloadActivity.this, PageURL.MOFFLINE, 800001,
						params, downloadHandler).start();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode) 
		{
		// MenuActivity is started explicitly after finishing this screen; returning true consumes
		// the key so the default back handling does not also run.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(DownloadActivity.this, MenuActivity.class);
			finish();
			
			startActivity(intent);
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Created during activity construction on the main thread, so it is bound to the main looper
	 * and may close the dialog directly.
	 */
	public Handler downloadHandler = new Handler()
	{
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            
            // The dialog is closed for every message, including unknown codes, before the switch
            // on msg.what.
            Function.closeDialog();

            switch (msg.what) 
            {
            case 800000:

         
                break;

            case 800001:

         
                break;
            }
        }
	};
}
