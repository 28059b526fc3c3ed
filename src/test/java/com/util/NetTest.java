/*
 * Sends form posts through Net.post to the stub server and waits until one of the listener's two
 * callbacks has stored its answer.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bririvio.newlife.AppRun;

@RunWith(RobolectricTestRunner.class)
public class NetTest {

    private final String[] answer = new String[2]; // [0] success, [1] error

    /**
     * JUnit makes a new NetTest for each test, so answer starts empty each time.
     */
    private final Net.HttpListener listener = new Net.HttpListener() {
        @Override
        public void OnError(String result) {
            answer[1] = result;
        }

        @Override
        public void OnSuccess(String result) {
            answer[0] = result;
        }
    };

    @Before
    public void setUp() {
        AppRun.server();
    }

    @Test
    public void postsFormWithTokenAndHandsTheAnswerToTheCallback() {
        // The echo answer repeats the fields and token it received, so the Chinese text with a
        // space and & must arrive unchanged.
        Net.post("http://api.example/echo/form", "t-1",
                Params.newInstance().params("name", "李 & co").params("count", 3), null, listener);
        assertTrue(AppRun.waitFor(() -> answer[0] != null || answer[1] != null));
        assertNull(answer[1]);
        JsonObject echo = JsonParser.parseString(answer[0]).getAsJsonObject();
        JsonObject fields = echo.getAsJsonObject("fields");
        // Exactly the two given fields must arrive, and the number 3 arrives as the string "3".
        assertEquals(2, fields.size());
        assertEquals("李 & co", fields.get("name").getAsString());
        assertEquals("3", fields.get("count").getAsString());
        assertEquals("t-1", echo.get("token").getAsString());
    }

    @Test
    public void errorAnswerGoesToOnError() {
        // This overload takes no token; an address with no stub answer must reach OnError only.
        Net.post("http://api.example/echo/nothing-here", Params.newInstance().params("a", "b"), null, listener);
        assertTrue(AppRun.waitFor(() -> answer[0] != null || answer[1] != null));
        assertNull(answer[0]);
        assertTrue(answer[1], answer[1].contains("no stub for"));
    }
}
