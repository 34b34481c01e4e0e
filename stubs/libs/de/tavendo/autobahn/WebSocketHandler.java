// Stand-in for Autobahn|Android (de.tavendo.autobahn, not served): connection callbacks, called on the main
// thread; subclasses override what they need.
package de.tavendo.autobahn;

public class WebSocketHandler {
    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}
