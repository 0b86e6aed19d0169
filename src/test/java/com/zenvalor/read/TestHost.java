package com.zenvalor.read;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubserver.StubServer;

/** Starts the stand-in server once and points the app's host setting at it. */
public final class TestHost {

    private static StubServer server;

    private TestHost() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("zenvalor.host", server.url());
        }
        return server;
    }
}
