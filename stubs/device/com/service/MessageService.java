// Stand-in for the camera module's com.service.MessageService, which is not in the sources and not served anywhere.
package com.service;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Sends command text to the camera at the host and port it is given: one TCP connection per
 * message, the text in UTF-8 followed by a newline. Call send off the main thread.
 */
public class MessageService {

    private static final String TAG = "MessageService";

    private final String host;
    private final int port;

    public MessageService(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * @return false when the camera could not be reached
     */
    public boolean send(String message) {
        try (Socket socket = new Socket(host, port)) {
            OutputStream os = socket.getOutputStream();
            os.write((message + "\n").getBytes(Charset.forName("UTF-8")));
            os.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "send to " + host + ":" + port + " failed", e);
            return false;
        }
    }
}
