/*
 * Implements a press-back-twice-to-exit rule for the given activity. The first press, or any press
 * more than two seconds after the last remembered one, shows the Config.app_msg045 guide toast and
 * restarts the window. A second press inside the window clears the activeInstance fields of
 * MenuActivity and ContentActivity and finishes the activity.
 */
package com.zallanix.jump.util;

import android.app.Activity;
import android.widget.Toast;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;

/********************************************************************************
  이 클래스는 Activity가 특정 Activity를 종료할 때 메시지를 2번 표시해야 할 경우
  사용한다. 
  이 클래스를 사용하는 곳에서 Activity의 onBackPressed()가 실행될 때 이 클래스
  에 있는 onBackPressed() 콜백함수를 호출해서 처리한다.

  (사용법)
  Activity 안에 오버라이팅 되어있는 onBackPressed()를 다음과 같이 설정한다.
  
  @Override
  public void onBackPressed(){
     backbuttonhandler.onBackPressed();
  }
 ********************************************************************************/
public class BackButtonHandler {
    /**
     * Starting at 0 puts the first press far outside the window, so it always shows the guide.
     */
    private long backKeyPressedTime = 0;
    private Toast toast;
    
    private Activity activity;

    /********************************************************************************
      생성자 설정
    ********************************************************************************/
    public BackButtonHandler(Activity context) {
        this.activity = context;
    }
    
    // 백 버튼을 눌렀을 때 안내 토스트를 표시한다.
    private void showGuide() {
    	Function.setToast(activity, Config.app_msg045);
    }
    
    public void onBackPressed() {
    	long currentTime = System.currentTimeMillis();
    	long notify_Time = backKeyPressedTime + 2000;
    	
    	long pressedTime = System.currentTimeMillis();
    	
        // Example: a first press at 10,000 ms stores 10,000; a press at 11,500 is within 12,000
        // and finishes, while one at 12,500 shows the guide again and stores 12,500.
        if ( currentTime > notify_Time ) {
            backKeyPressedTime = pressedTime;
            showGuide();
        }
        else {
        	if(pressedTime <= backKeyPressedTime + 2000) {            
				// These shared static references are cleared before finishing so they no longer
				// point at the screens being closed.
				MenuActivity.activeInstance = null;
				ContentActivity.activeInstance = null;
				
        		activity.finish();
			}
        }
    } 
}
