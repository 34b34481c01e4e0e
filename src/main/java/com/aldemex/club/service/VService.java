/*
 * Bound Android service that holds one WebSocket chat connection to WEB_SOCKET_URL. onCreate opens
 * the socket. Once it opens, a session message is sent, built from the app's session id and the
 * peer id taken from the bind intent. Incoming text frames are wrapped in Msg objects and posted
 * to whichever Handler a client registered through VBinder. VBinder also sends serialized Msg
 * objects and closes the socket.
 */
package com.aldemex.club.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.app.App;
import com.aldemex.club.domain.Msg;
import com.aldemex.club.utils.L;
import com.aldemex.club.utils.RequestURL;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

public class VService extends Service {

    private final IBinder binder = new VBinder();
    private final WebSocketConnection webSocketConnection = new WebSocketConnection();
    private Handler handler;
    /**
     * Peer user id from the "toUserId" extra; it is set in onBind and read inside onOpen.
     */
    private String targetId;

    public VService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        targetId = intent.getStringExtra("toUserId");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initWebSocket();
    }

    private void initWebSocket() {
        try {
            webSocketConnection.connect(RequestURL.WEB_SOCKET_URL, new WebSocketHandler() {
                @Override
                public void onOpen() {
                    // Builds text such as {"type":"session","my":"<session id>","forUserId":"<peer
                    // id>"} by plain concatenation; a null targetId appears as the quoted text
                    // null.
                    String s = "{\"type\":\"session\",\"my\":" + "\"" + App.getSessionId() + "\",\"forUserId\":\"" + targetId + "\"}";
                    L.i("onOpen: s" + s);
                    webSocketConnection.sendTextMessage(s);
                }

                @Override
                public void onTextMessage(String payload) {
                    L.i(payload);
                    // Frames that arrive while no handler is set are only logged. Otherwise each
                    // frame is posted as what=1, carrying a Msg built from the raw payload and the
                    // value 1.
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = new Msg(payload, 1);
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onClose(int code, String reason) {

                }
            });
        } catch (WebSocketException e) {
            // A connect failure is only printed; the service keeps running.
            e.printStackTrace();
        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        // Clearing the handler first stops onTextMessage from posting to a client that is going
        // away.
        handler = null;
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
        //断开连接
        if (webSocketConnection.isConnected()) {
            webSocketConnection.disconnect();
        }
        super.onDestroy();
    }

    public class VBinder extends Binder {

        public void sendMessage(Msg msg) {
            // Serialized with fastjson and sent as a single text frame.
            final String message = JSON.toJSONString(msg);
            webSocketConnection.sendTextMessage(message);
        }

        public void disconnect() {
            if (webSocketConnection.isConnected()) {
                webSocketConnection.disconnect();
            }
        }

        public void setHandler(Handler h) {
            handler = h;
        }
    }
}
