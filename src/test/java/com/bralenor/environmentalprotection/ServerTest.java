package com.bralenor.environmentalprotection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import trashsort.StandInServer;

/** Base of the tests: each test gets a fresh server stand-in on 127.0.0.1 with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        server.pointApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
