/*
 * Launches a Java source program that serves root as a child process, and returns it once it is
 * listening.
 */
package com.allevan.android.goevent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs stubs/FileServer.java, the stand-in for the app's file hosts, as its own process.
 */
public final class StandInServer {

    public static Process start(final File root) throws IOException {
        // The java launcher from java.home runs the .java file directly; its path is relative to
        // the working directory. Server errors show on this process's stderr.
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FileServer.java", root.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();

        // The server prints one line once it listens.
        if (new BufferedReader(new InputStreamReader(server.getInputStream())).readLine() == null) {
            // A null line means the output ended, so the server quit before listening; otherwise
            // readLine blocks until the line comes.
            throw new IOException("The stand-in file server did not start");
        }

        return server;
    }
}
