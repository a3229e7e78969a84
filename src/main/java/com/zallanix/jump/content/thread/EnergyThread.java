/*
 * Runs one background energy request and reports it to a Handler as a Message whose what is the
 * request code. run first waits for PageURL.ROOT. Code 1100000 fetches the usage list with GET and
 * wraps the rows and header in an EnergyDataVO; codes 1200001 and 1200002 submit param with POST.
 * arg1 is 1 on success, 0 when the server reports failure, and 2 when no reply came.
 */
package com.zallanix.jump.content.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zallanix.jump.content.vo.EnergyDataVO;
import com.zallanix.jump.content.vo.EnergyVO;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.server.Server;
import com.zallanix.jump.util.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import debug.DebugLog;

/**
 * One instance serves one request: run reads the fields once and posts one Message for each known
 * code; an unknown code sends nothing.
 */
public class EnergyThread extends Thread {
    public Context context;
    public String url;
    public int what;
    public Object object;
    public Handler handler;

    public EnergyThread(Context context, String url, int what, Object object, Handler handler){
        this.context = context;
        this.url = url;
        this.what = what;
        this.object = object;
        this.handler = handler;
    }

    public void run(){
        // wait until the server root is configured
        while(PageURL.ROOT == null) {
            // The inner check repeats the loop condition, so the thread spins without sleeping
            // until another thread sets PageURL.ROOT.
            if(PageURL.ROOT == null)
                continue;
            break;
        }

        // what selects the branch and is copied into message.what, so the handler can tell replies
        // apart.
        switch(what){
            case 1100000:	// energy usage list
            {
                Message message = handler.obtainMessage();

                Map<String, String> param = (Map<String, String>)object;
                // The server is called only when Config.internetState is 1; otherwise a message
                // with only what set is sent, as there is no local fallback.
                if( Config.internetState == 1 ) {
                    String jsonData = Server.getInstance().webServerConnector( context, url, param, "GET" );
                    DebugLog.log( jsonData, "", "jsonData" );

                    if(jsonData == null) {
                        message.arg1 = 2;
                    }
                    else {
                        String success = JSONParser.getJSONString(jsonData, "success");
                        if(success != null && success.equals("false")) {
                            message.arg1 = 0;
                            message.arg2 = 0;
                            // Literal backslash-n sequences in the server text become real line
                            // breaks before the text reaches the handler.
                            message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
                        }
                        else if(success != null && success.equals("true")) {
                            String dataStr = JSONParser.getJSONString(jsonData, "data");
                            String headerStr = JSONParser.getJSONString(jsonData, "header");

                            List<EnergyVO> list  = (List<EnergyVO>)JSONParser.getJSONArrayList(dataStr, EnergyVO.class);
                            // The header object becomes a String map kept next to the rows, and
                            // arg2 is set to the number of rows.
                            HashMap<String, String> header = (HashMap<String, String>)JSONParser.getJSONObjectMap( headerStr );

                            message.arg1 = 1;
                            message.arg2 = list.size();
                            message.obj = new EnergyDataVO( list, header );
                        }
                    }
                }

                message.what = this.what;
                handler.sendMessage(message);

                break;
            }

            // Posts param whatever Config.internetState is; on success obj is the string "true",
            // and on failure it is the server msg with newlines restored.
            case 1200001: {
                Map<String, String> param = (Map<String, String>)object;
                String jsonData = Server.getInstance().webServerConnector( context, url, param, "POST" );
                DebugLog.log( jsonData, "", "jsonData" );

                Message message = handler.obtainMessage();

                if(jsonData != null) {
                    String success = JSONParser.getJSONString(jsonData, "success");
                    if(success != null && success.equals("false")) {
                        message.arg1 = 0;
                        message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
                    }
                    else if(success != null && success.equals("true")) {
                        message.arg1 = 1;
                        message.obj = success;
                    }
                }
                else {
                    message.arg1 = 2;
                }

                message.what = this.what;
                handler.sendMessage(message);

                break;
            }

            // Same handling as 1200001, differing only in the url and what supplied by the caller.
            case 1200002: {
                Map<String, String> param = (Map<String, String>)object;
                String jsonData = Server.getInstance().webServerConnector( context, url, param, "POST" );
                DebugLog.log( jsonData, "", "jsonData" );

                Message message = handler.obtainMessage();

                if(jsonData != null) {
                    String success = JSONParser.getJSONString(jsonData, "success");
                    if (success != null && success.equals("false")) {
                        message.arg1 = 0;
                        message.obj = JSONParser.getJSONString(jsonData, "msg").replace("\\n", "\n");
                    }
                    else if (success != null && success.equals("true")) {
                        message.arg1 = 1;
                        message.obj = success;
                    }
                }
                else {
                    message.arg1 = 2;
                }

                message.what = this.what;
                handler.sendMessage(message);

                break;
            }
        }
    }
}
