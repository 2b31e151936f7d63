package app.net.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Socket Streams that return the dependent implementation
 *
 */
public final class SocketStreams {

    /**
     * Creates a {@link BufferedSink} that wraps {@code sink}
     *
     * @param sink sink to wrap
     * @return creates and returns a {@link BufferedSink}
     */
    public static BufferedSink buffer(final Sink sink) {
        // Each method here only forwards to Okio or OkHttp's Util, so the behaviour itself
        // lives there.
        return Okio.buffer(sink);
    }

    /**
     * Creates and returns a {@link BufferedSource} that wraps a {@link Source}
     * source
     *
     * @param source source to wrap
     * @return creates and returns a {@link BufferedSource}
     */
    public static BufferedSource buffer(final Source source) {
        return Okio.buffer(source);
    }

    /**
     * @param e assertion error to get checked
     * @return boolean value
     */
    public static boolean isAndroidGetsocknameError(final AssertionError e) {
        return Util.isAndroidGetsocknameError(e);
    }

    /**
     * The IOException from Okio.sink passes straight through to the caller; nothing is
     * caught here.
     */
    public static Sink sink(final Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    /**
     * Unlike the Socket overloads, this one declares no IOException, so callers need no try block.
     */
    public static Source source(final InputStream input) {
        return Okio.source(input);
    }

    public static Source source(final Socket socket) throws IOException {
        return Okio.source(socket);
    }
}
