// Stand-in for Autobahn|Android (de.tavendo.autobahn, not served): a text WebSocket handed on to OkHttp's
// WebSocket; the handler's callbacks are posted to the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Runs one OkHttp WebSocket per connect and posts each handler callback to the main thread;
 * onClose gets RFC 6455 codes (1000, 1006 on failure, or the server's), not Autobahn's small close
 * codes.
 */
public class WebSocketConnection {

    /** RFC 6455 codes: normal closure, and closure without a close frame (failure). */
    private static final int CLOSE_NORMAL = 1000;
    private static final int CLOSE_ABNORMAL = 1006;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private WebSocket mWebSocket;
    private volatile boolean mConnected;

    public void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
        if (mWebSocket != null) {
            throw new WebSocketException("already connected");
        }
        Request request;
        try {
            // Autobahn throws for schemes other than ws and wss; OkHttp here also takes http and
            // https.
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new WebSocketException("invalid WebSocket URI: " + wsUri);
        }
        mWebSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mConnected = true;
                mMainHandler.post(handler::onOpen);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                mMainHandler.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(CLOSE_NORMAL, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(webSocket, handler, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(webSocket, handler, CLOSE_ABNORMAL, String.valueOf(t.getMessage()));
            }
        });
    }

    private void closed(WebSocket webSocket, WebSocketHandler handler, int code, String reason) {
        mMainHandler.post(() -> {
            if (mWebSocket == webSocket) {
                mWebSocket = null;
                mConnected = false;
            }
            handler.onClose(code, reason);
        });
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void sendTextMessage(String payload) {
        if (mWebSocket != null) {
            mWebSocket.send(payload);
        }
    }

    public void disconnect() {
        if (mWebSocket != null) {
            mWebSocket.close(CLOSE_NORMAL, null);
            mWebSocket = null;
        }
        mConnected = false;
    }
}
