package com.bralenor.environmentalprotection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import trashsort.StandInServer;

/** Base of the tests: each test gets a fresh server stand-in on 127.0.0.1 with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() {
        // A new server is started before each test and stopped after it, so no user edits or
        // recorded requests carry over between tests.
        server = StandInServer.start();
        server.pointApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Posts json to the stand-in's path, as another user of the server would. */
    protected void post(String path, String json) throws IOException {
        // The response is closed at once to free its connection. Its status is never checked.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }
}
