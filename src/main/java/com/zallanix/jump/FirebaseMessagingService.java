/*
 * Turns incoming push payloads into stored records and notifications, handling one payload at a
 * time. onMessageReceived reduces each message to a map of its app fields and appends it to the
 * static pendingData queue. processPushData reads the head of the queue, builds a MainActivity
 * Intent and a JSON filter for the push type, and saves the record on a background thread. That
 * thread posts the result to messageHandler, which shows the notification and then updates or
 * opens a screen depending on the display state. The handler then removes the head and starts the
 * next payload; the instance fields carry the current payload across these steps, so the sending
 * flag keeps a new payload from starting until the previous one finishes.
 */
package com.zallanix.jump;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.main.activity.PowerOffDialogActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.DBManager;

import app.ui.PushListDialog;

import popup.NotiPopupTask;

import java.util.ArrayList;
import java.util.Map;

import android.util.ArrayMap;

import app.log.AppLog;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public NotificationManager notificationManager;
    public DBManager dbManager;
    /**
     * Incremented after each PendingIntent is made, so every notification gets its own request
     * code: the first gets 0, the next 1, and so on.
     */
    public int requestCode = 0;
    /**
     * Rebuilt for each payload in processPushData and finished in messageHandler, which adds the
     * stored row id before wrapping it in a PendingIntent.
     */
    public Intent intent = null;
    public int type = 0; //푸시타입
    /**
     * -1 means the payload carried no item number. Each message starts from -1 before its branch
     * sets it.
     */
    public int itemNo = -1; //항목번호
    /**
     * Set only by type 0 payloads that carry a non-empty pmiResultItemDTO.inspTimeNo; every other
     * case keeps -1.
     */
    public int timeNo = -1; //항목시간번호
    /**
     * Read again by the background thread and by messageHandler, so it must still hold this
     * payload's value when the handler runs; content becomes "" when absent, while subject stays
     * null.
     */
    public String subject = ""; //푸시제목
    public String content = ""; //푸시내용
    /**
     * JSON text of the per-type filter, e.g. {"filterDTO.searchText":""} for a type 1 payload
     * without search text, or "{}" for a type with no branch.
     */
    public String filterJson = ""; //필터

    /**
     * Static FIFO of payload maps shared by all instances; index 0 is the payload in progress, and
     * it is removed only after its notification is handled or its processing fails.
     */
    public static ArrayList<Map> pendingData = new ArrayList<>();
    /**
     * True from the start of processPushData until the queue is empty; while it is true,
     * onMessageReceived only appends.
     */
    public static boolean sending = false;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        //대기 목록
        ArrayList<Map> data = pendingData;
        //데이터 추출
        if (message.c == null) {
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            // Only String values survive the loop; entries holding other value types are dropped.
            for (String key : message.b.keySet()) {
                Object value = message.b.get(key);
                if (value instanceof String) {
                    String string = (String) value;
                    // Keys starting with "google." or "gcm." and the keys from, message_type and
                    // collapse_key are dropped, so a message carrying type=1, subject=A and from=X
                    // yields the map {type=1, subject=A}.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        arrayMap.put(key, string);
                    }
                }
            }
            message.c = arrayMap;
        }
        // Whatever map sits at the head is processed, not necessarily this one; when sending is
        // true, the new map waits until the handler or skipHeadData reaches it.
        data.add(message.c);
        if(!sending){
            processPushData(pendingData.get(0));
        }
    }//푸시데이터 수신호출
    /**
     * Must be given pendingData.get(0), because both the handler and skipHeadData finish by
     * removing index 0.
     */
    public final void processPushData(Map data){
        for(Object e : data.entrySet()){
            // Maps built by onMessageReceived hold only String keys and values, which these casts
            // rely on.
            Map.Entry<String,Object> entry = (Map.Entry<String, Object>) e;
            AppLog.d("pushData",(String) entry.getKey() + "=" + (String) entry.getValue());
        }
        // Set first so that a message arriving during processing only joins the queue.
        sending = true;
        //DB설정
        dbManager = DBManager.getInstance(getBaseContext());
        //데이터를 이용하여 notification을 발생한다.
        //인텐트에 푸시받은 내용 세팅 시작
        JSONObject filter = new JSONObject();
        // type must be a decimal string; it picks one of the branches 0, 1, 2, 3 or 6, and any
        // other value leaves the intent with only isNoti and type and the filter empty.
        type = Integer.parseInt((String) data.get("type"));
        // Reset here because these fields still hold the previous payload's numbers.
        itemNo = -1;
        timeNo = -1;
        subject = (String) data.get("subject");
        content = ((String) data.get("content") == null)?"":(String) data.get("content");
        intent = new Intent(this, MainActivity.class);
        intent.putExtra("isNoti",true);
        intent.putExtra("type",type);
        try{
            if(type == 0){//정기점검
                // Missing values for these two keys become "" in both intent and filter, while the
                // other extras below pass null through when absent.
                String mngDeptNo = (data.get("pmiResultFilterDTO.mngDeptNo") == null)?"":(String) data.get("pmiResultFilterDTO.mngDeptNo");
                String searchText = (data.get("filterDTO.searchText") == null)?"":(String) data.get("filterDTO.searchText");
                intent.putExtra("pmiResultFilterDTO.treeEquipNo",(String) data.get("pmiResultFilterDTO.treeEquipNo"));
                intent.putExtra("pmiResultFilterDTO.inspDateFrom",(String) data.get("pmiResultFilterDTO.inspDateFrom"));
                intent.putExtra("pmiResultFilterDTO.inspDateTo",(String) data.get("pmiResultFilterDTO.inspDateTo"));
                intent.putExtra("pmiResultFilterDTO.pmiStatus",(String) data.get("pmiResultFilterDTO.pmiStatus"));
                intent.putExtra("pmiResultFilterDTO.isNoDesg",(String) data.get("pmiResultFilterDTO.isNoDesg"));
                intent.putExtra("pmiResultFilterDTO.mngUserId",(String) data.get("pmiResultFilterDTO.mngUserId"));
                intent.putExtra("pmiResultFilterDTO.mngDeptNo",mngDeptNo);
                intent.putExtra("filterDTO.searchText",searchText);

                filter.put("pmiResultFilterDTO.treeEquipNo",(data.containsKey("pmiResultFilterDTO.treeEquipNo"))?(String) data.get("pmiResultFilterDTO.treeEquipNo"):"");
                filter.put("pmiResultFilterDTO.inspDateFrom",(data.containsKey("pmiResultFilterDTO.inspDateFrom"))?(String) data.get("pmiResultFilterDTO.inspDateFrom"):"");
                filter.put("pmiResultFilterDTO.inspDateTo",(data.containsKey("pmiResultFilterDTO.inspDateTo"))?(String) data.get("pmiResultFilterDTO.inspDateTo"):"");
                // An absent status is recorded in the filter as "ALL", unlike the other keys,
                // which default to "".
                filter.put("pmiResultFilterDTO.pmiStatus",(data.containsKey("pmiResultFilterDTO.pmiStatus"))?(String) data.get("pmiResultFilterDTO.pmiStatus"):"ALL");
                filter.put("pmiResultFilterDTO.isNoDesg",(data.containsKey("pmiResultFilterDTO.isNoDesg"))?(String) data.get("pmiResultFilterDTO.isNoDesg"):"");
                filter.put("pmiResultFilterDTO.mngUserId",(data.containsKey("pmiResultFilterDTO.mngUserId"))?(String) data.get("pmiResultFilterDTO.mngUserId"):"");
                filter.put("pmiResultFilterDTO.mngDeptNo",mngDeptNo);
                filter.put("filterDTO.searchText",searchText);

                // Both checks write itemNo, so inspNo overrides checkScheduleNo: with "12" and
                // "34" the stored itemNo is 34, while both strings still go into the intent. A
                // non-numeric value throws NumberFormatException, caught below, and the payload is
                // dropped without a notification.
                if(data.get("pmiResultItemDTO.checkScheduleNo") != null && !((String) data.get("pmiResultItemDTO.checkScheduleNo")).equals("")){
                    intent.putExtra("pmiResultItemDTO.checkScheduleNo",(String) data.get("pmiResultItemDTO.checkScheduleNo"));
                    itemNo = Integer.parseInt((String) data.get("pmiResultItemDTO.checkScheduleNo"));
                }
                if(data.get("pmiResultItemDTO.inspNo") != null && !((String) data.get("pmiResultItemDTO.inspNo")).equals("")){
                    intent.putExtra("pmiResultItemDTO.inspNo",(String) data.get("pmiResultItemDTO.inspNo"));
                    itemNo = Integer.parseInt((String) data.get("pmiResultItemDTO.inspNo"));
                }
                if(data.get("pmiResultItemDTO.inspTimeNo") != null && !((String) data.get("pmiResultItemDTO.inspTimeNo")).equals("")){
                    intent.putExtra("pmiResultItemDTO.inspTimeNo",(String) data.get("pmiResultItemDTO.inspTimeNo"));
                    timeNo = Integer.parseInt((String) data.get("pmiResultItemDTO.inspTimeNo"));
                }
            }else if(type == 1){//작업요청
                String searchText = (data.get("filterDTO.searchText") == null)?"":(String) data.get("filterDTO.searchText");
                intent.putExtra("filterDTO.searchText",searchText);

                filter.put("filterDTO.searchText",searchText);

                // An absent or empty reqNo leaves itemNo at -1.
                if(data.get("woReqDetailDTO.reqNo") != null && !((String) data.get("woReqDetailDTO.reqNo")).equals("")){
                    intent.putExtra("woReqDetailDTO.reqNo",(String) data.get("woReqDetailDTO.reqNo"));
                    itemNo = Integer.parseInt((String) data.get("woReqDetailDTO.reqNo"));
                }
            }else if(type == 2){//작업요청(필터)
                // Same reqNo handling as type 1, plus three request-filter fields normalized to
                // "".
                String mngDeptNo = (data.get("woReqFilterDTO.mngDeptNo") == null)?"":(String) data.get("woReqFilterDTO.mngDeptNo");
                String woReqStatus = (data.get("woReqFilterDTO.woReqStatus") == null)?"":(String) data.get("woReqFilterDTO.woReqStatus");
                String reqType = (data.get("woReqFilterDTO.reqType") == null)?"":(String) data.get("woReqFilterDTO.reqType");
                String searchText = (data.get("filterDTO.searchText") == null)?"":(String) data.get("filterDTO.searchText");
                intent.putExtra("filterDTO.searchText",searchText);
                intent.putExtra("woReqFilterDTO.mngDeptNo",mngDeptNo);
                intent.putExtra("woReqFilterDTO.reqType",reqType);
                intent.putExtra("woReqFilterDTO.woReqStatus",woReqStatus);

                filter.put("filterDTO.searchText",searchText);
                filter.put("woReqFilterDTO.mngDeptNo",mngDeptNo);
                filter.put("woReqFilterDTO.reqType",reqType);
                filter.put("woReqFilterDTO.woReqStatus",woReqStatus);

                if(data.get("woReqDetailDTO.reqNo") != null && !((String) data.get("woReqDetailDTO.reqNo")).equals("")){
                    intent.putExtra("woReqDetailDTO.reqNo",(String) data.get("woReqDetailDTO.reqNo"));
                    itemNo = Integer.parseInt((String) data.get("woReqDetailDTO.reqNo"));
                }
            }else if(type == 3){//작업지시
                String mngDeptNo = (data.get("woOrdFilterDTO.mngDeptNo") == null)?"":(String) data.get("woOrdFilterDTO.mngDeptNo");
                String mngUserId = (data.get("woOrdFilterDTO.mngUserId") == null)?"":(String) data.get("woOrdFilterDTO.mngUserId");
                String mngUserName = (data.get("woOrdFilterDTO.mngUserName") == null)?"":(String) data.get("woOrdFilterDTO.mngUserName");
                String searchText = (data.get("filterDTO.searchText") == null)?"":(String) data.get("filterDTO.searchText");
                intent.putExtra("woOrdFilterDTO.woStatus",(String) data.get("woOrdFilterDTO.woStatus"));
                intent.putExtra("woOrdFilterDTO.workDateFrom",(String) data.get("woOrdFilterDTO.workDateFrom"));
                intent.putExtra("woOrdFilterDTO.workDateTo",(String) data.get("woOrdFilterDTO.workDateTo"));
                intent.putExtra("woOrdFilterDTO.woNo",(String) data.get("woOrdFilterDTO.woNo"));
                intent.putExtra("woOrdFilterDTO.equipNo",(String) data.get("woOrdFilterDTO.equipNo"));
                intent.putExtra("woOrdFilterDTO.isNoDesg",(String) data.get("woOrdFilterDTO.isNoDesg"));
                intent.putExtra("woOrdFilterDTO.mngUserId",mngUserId);
                intent.putExtra("woOrdFilterDTO.mngUserName",mngUserName);
                intent.putExtra("woOrdFilterDTO.mngDeptNo",mngDeptNo);
                intent.putExtra("woOrdFilterDTO.isPrePmDesg",(String) data.get("woOrdFilterDTO.isPrePmDesg"));
                intent.putExtra("woOrdFilterDTO.prePmWoNo",(String) data.get("woOrdFilterDTO.prePmWoNo"));
                intent.putExtra("filterDTO.searchText",searchText);

                filter.put("woOrdFilterDTO.woStatus",(data.containsKey("woOrdFilterDTO.woStatus"))?(String) data.get("woOrdFilterDTO.woStatus"):"");
                filter.put("woOrdFilterDTO.workDateFrom",(data.containsKey("woOrdFilterDTO.workDateFrom"))?(String) data.get("woOrdFilterDTO.workDateFrom"):"");
                filter.put("woOrdFilterDTO.workDateTo",(data.containsKey("woOrdFilterDTO.workDateTo"))?(String) data.get("woOrdFilterDTO.workDateTo"):"");
                filter.put("woOrdFilterDTO.woNo",(data.containsKey("woOrdFilterDTO.woNo"))?(String) data.get("woOrdFilterDTO.woNo"):"");
                filter.put("woOrdFilterDTO.equipNo",(data.containsKey("woOrdFilterDTO.equipNo"))?(String) data.get("woOrdFilterDTO.equipNo"):"");
                filter.put("woOrdFilterDTO.isNoDesg",(data.containsKey("woOrdFilterDTO.isNoDesg"))?(String) data.get("woOrdFilterDTO.isNoDesg"):"");
                filter.put("woOrdFilterDTO.mngUserId",mngUserId);
                filter.put("woOrdFilterDTO.mngUserName",mngUserName);
                filter.put("woOrdFilterDTO.mngDeptNo",mngDeptNo);
                filter.put("woOrdFilterDTO.isPrePmDesg",(data.containsKey("woOrdFilterDTO.isPrePmDesg"))?(String) data.get("woOrdFilterDTO.isPrePmDesg"):"");
                filter.put("woOrdFilterDTO.prePmWoNo",(data.containsKey("woOrdFilterDTO.prePmWoNo"))?(String) data.get("woOrdFilterDTO.prePmWoNo"):"");
                filter.put("filterDTO.searchText",searchText);

                // The item number comes from woOrdDetailDTO.woNo; woOrdFilterDTO.woNo above only
                // feeds the intent and the filter.
                if(data.get("woOrdDetailDTO.woNo") != null && !((String) data.get("woOrdDetailDTO.woNo")).equals("")){
                    intent.putExtra("woOrdDetailDTO.woNo",(String) data.get("woOrdDetailDTO.woNo"));
                    itemNo = Integer.parseInt((String) data.get("woOrdDetailDTO.woNo"));
                }
            }else if(type == 6){//결재
                String searchText = (data.get("filterDTO.searchText") == null)?"":(String) data.get("filterDTO.searchText");
                intent.putExtra("apoProDTO.appStatus",(String) data.get("apoProDTO.appStatus"));
                intent.putExtra("filterDTO.searchText",searchText);

                filter.put("apoProDTO.appStatus",(data.containsKey("apoProDTO.appStatus"))?(String) data.get("apoProDTO.appStatus"):"");
                filter.put("filterDTO.searchText",searchText);

                if(data.get("apoProDTO.appDocNo") != null && !((String) data.get("apoProDTO.appDocNo")).equals("")){
                    intent.putExtra("apoProDTO.appDocNo",(String) data.get("apoProDTO.appDocNo"));
                    itemNo = Integer.parseInt((String) data.get("apoProDTO.appDocNo"));
                }
            }
            // Kept in a field so the background thread reads a finished String rather than the
            // JSONObject.
            filterJson = filter.toString();
            // The database write runs off the calling thread, and its result returns through
            // messageHandler, so the notification code runs on the handler's thread. Because the
            // next payload starts only after the handler finishes, the fields read here do not
            // change under this thread.
            new Thread(){
                @Override
                public void run() {
                    /*push 데이터 DB에 저장*/
                    String str = dbManager.setNotiData(type, itemNo, timeNo, subject, content, filterJson);
                    /*Handler로 DB 등록 결과 전송*/
                    Message myHandlerMessage = messageHandler.obtainMessage();
                    myHandlerMessage.obj = data; //데이터수신 전달
                    // The result of setNotiData is split at the colon into two integers: "1:57"
                    // gives arg1 1 and arg2 57, and the handler then puts 57 into the intent as
                    // id.
                    myHandlerMessage.arg1 = Integer.parseInt(str.split(":")[0]);
                    myHandlerMessage.arg2 = Integer.parseInt(str.split(":")[1]);
                    myHandlerMessage.what = 300003; //key value, 메세지 hadler 식별자
                    messageHandler.sendMessage(myHandlerMessage);
                }
            }.start();
        }catch(JSONException e){
            // JSONException can only come from filter.put; removing the payload keeps the queue
            // moving.
            AppLog.e("=====LogEx=====", e.getMessage());
            skipHeadData();
        }catch(Exception e){
            // Catches other failures in this block, such as NumberFormatException from a
            // non-numeric item or time number.
            AppLog.e("=====LogEx=====", e.getMessage());
            skipHeadData();
        }
    } //푸시데이터 처리
    /**
     * Drops the head payload that could not be processed and moves on to the next one.
     */
    private void skipHeadData(){
        // Same queue advance as at the end of messageHandler, but nothing is stored or shown for
        // the dropped payload.
        pendingData.remove(0);
        // Each further failing payload passes through here in turn until one succeeds or the queue
        // empties.
        if(pendingData.size() > 0){
            processPushData(pendingData.get(0));
        }else{
            sending = false;
        }
    }
    /**
     * Created during service construction with no Looper argument, so it binds to the main thread
     * that constructs the service, which is where the activity and dialog calls below run.
     */
    public android.os.Handler messageHandler = new android.os.Handler(){
        @Override
        public void handleMessage(Message msg) {
            Map data = (Map) msg.obj; //전달된 푸시데이터
            // arg2 carries the second number returned by setNotiData, which becomes the id extra.
            int id = msg.arg2;
            /*PUSH DB row index*/
            intent.putExtra("id",id);
            // When the notification is tapped and MainActivity is already in the task, the
            // activities above it are closed instead of stacking on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // PendingIntents whose Intents differ only in extras count as the same, so with one
            // request code FLAG_UPDATE_CURRENT would rewrite the extras of earlier notifications;
            // the rising requestCode keeps each one separate.
            PendingIntent pendingIntent = PendingIntent.getActivity(FirebaseMessagingService.this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            //넘기고 나면 requestCode증가
            requestCode++;
            //Android Oreo버전 이상을 위한 notification channelId
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The app name serves as the channel id, and the channel created below for Android O
            // and later uses the same id, so builder and channel match.
            String channelId = getResources().getString(R.string.app_name);
            NotificationCompat.Builder dNoti = new NotificationCompat.Builder(FirebaseMessagingService.this, channelId);
            dNoti.setSmallIcon(R.drawable.ic_launcher);
            dNoti.setTicker(subject);
            dNoti.setContentTitle(""+subject);
            dNoti.setContentText(content);
            dNoti.setAutoCancel(true);
            dNoti.setSound(soundUri);
            dNoti.setContentIntent(pendingIntent);
            // On Android O and later the channel's importance governs how the notification is
            // shown instead of this priority.
            dNoti.setPriority(Notification.PRIORITY_HIGH);//Priority를 High로 해야 headsup Notification이 생성됨 (화면 상단에 notification이 보여지는 것)
            //notification 실행
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not make a duplicate, so this can run on
            // every push.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, "jump Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("jump Channel description");
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setVibrationPattern(new long[]{0, 1000});
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
            // The fixed id 100 makes each new notification replace the previous one, so only the
            // latest push stays in the shade.
            notificationManager.notify(100, dNoti.build());
            //현재 화면 상태 확인
            PowerManager powerMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
            //API 20이상부터는 isInteractive() 사용
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                powerMgr.isInteractive();
                // Only the first matching screen reacts, with PowerOffDialogActivity taking
                // precedence over ContentActivity and MenuActivity. While the screen is off, the
                // pop-up is started instead.
                if (powerMgr.isInteractive() && PowerOffDialogActivity.activity != null) { //서비스가 사용자가 사용하고 있는 상태인경우
                    // Posted to the main looper with no delay, so it runs after handleMessage
                    // returns; it holds this payload's Intent object, which the next payload
                    // replaces with a new Intent rather than editing.
                    new Handler(Looper.getMainLooper()).postDelayed(new NotiPopupTask(subject,content,intent),0);
                } else if (powerMgr.isInteractive() && ContentActivity.activeInstance != null) {
                    ((ContentActivity) ContentActivity.activeInstance).menuHelper.refresh();
                    //PushListDialog가 떠있을 경우 reloadPushList()수행
                    if (PushListDialog.currentDialog != null)
                        ((PushListDialog) PushListDialog.currentDialog).reloadPushList();
                } else if (powerMgr.isInteractive() && MenuActivity.activeInstance != null) {
                    ((MenuActivity) MenuActivity.activeInstance).updateMenuCount();
                    //PushListDialog가 떠있을 경우 reloadPushList()수행
                    if (PushListDialog.currentDialog != null)
                        ((PushListDialog) PushListDialog.currentDialog).reloadPushList();
                } else if (!powerMgr.isInteractive()) {
                    // With the screen off, the dialog activity receives all the intent's extras,
                    // including id and type, plus subject and content; NEW_TASK is required to
                    // start an activity from a service. If the screen is on but none of the three
                    // screens is open, only the notification appears.
                    startActivity(new Intent(FirebaseMessagingService.this, PowerOffDialogActivity.class).putExtras(intent)
                            .putExtra("subject", subject).putExtra("content", content).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                powerMgr.isScreenOn();
                // Same order of checks for devices below API 20, using isScreenOn instead of
                // isInteractive.
                if (powerMgr.isScreenOn() && PowerOffDialogActivity.activity != null) { //서비스가 사용자가 사용하고 있는 상태인경우
                    new Handler(Looper.getMainLooper()).postDelayed(new NotiPopupTask(subject,content,intent),0);
                } else if (powerMgr.isScreenOn() && ContentActivity.activeInstance != null) {
                    ((ContentActivity) ContentActivity.activeInstance).menuHelper.refresh();
                    //PushListDialog가 떠있을 경우 reloadPushList()수행
                    if (PushListDialog.currentDialog != null)
                        ((PushListDialog) PushListDialog.currentDialog).reloadPushList();
                } else if (powerMgr.isScreenOn() && MenuActivity.activeInstance != null) {
                    ((MenuActivity) MenuActivity.activeInstance).updateMenuCount();
                    //PushListDialog가 떠있을 경우 reloadPushList()수행
                    if (PushListDialog.currentDialog != null)
                        ((PushListDialog) PushListDialog.currentDialog).reloadPushList();
                } else if (!powerMgr.isScreenOn()) {
                    startActivity(new Intent(FirebaseMessagingService.this, PowerOffDialogActivity.class).putExtras(intent)
                            .putExtra("subject", subject).putExtra("content", content).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
            //현재 처리된 요청 데이터 제거
            pendingData.remove(0);
            //대기중인 요청이 있다면 다시 호출
            if(pendingData.size() > 0){
                // Called last because processPushData replaces intent, subject and content, which
                // everything above still reads.
                processPushData(pendingData.get(0));
            }else{
                // With the queue empty, the next onMessageReceived processes its payload at once.
                sending = false;
            }
        };
    };//푸시처리 결과 핸들러
}
