/*
 * Stand-in for the product's trace utility, the separate Windows program that code
 * generated with trace connects to (com.ca.gen.abrt.trace.TIRTRCE, reached through the
 * context-param traceurl=host:port) to step through its action blocks; it is not to be
 * had here. This one listens on localhost on the port of the system property
 * traceutility.port (default 4567, the runtime's default trace port), speaks the
 * protocol TIRTRCE writes and reads, prints each statement it is shown and steps on.
 * It opens no control channel, so the runtime runs without SMART mode.
 */
package traceutility;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves one debug session after the other: answers the runtime's control channel offer,
 * and at each break asks for the stack frames and the pad text of the action block, prints
 * the statement reached, asks to suspend at the next statement and acknowledges the break.
 */
public class TraceUtility implements Runnable {

    private static final int BREAK = 20, BREAK_ACK = 21, REQUEST_PAD_TEXT = 22, INIT_CONTROL_CHANNEL = 27,
            INIT_CONTROL_CHANNEL_ACK = 28, REQUEST_STACK_FRAMES = 29, REQUEST_SUSPEND = 31;

    private final ServerSocket server;
    private final PrintStream out;

    public TraceUtility(ServerSocket server, PrintStream out) {
        this.server = server;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.getInteger("traceutility.port", 4567), 50,
                InetAddress.getLoopbackAddress());
        System.out.println("Trace utility listening on localhost:" + server.getLocalPort());
        new TraceUtility(server, System.out).run();
    }

    /** Serves sessions until the server socket is closed. */
    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                session(new DataInputStream(new BufferedInputStream(s.getInputStream())), s.getOutputStream());
            } catch (EOFException e) {
                out.println("Trace session ended");
            } catch (IOException e) {
                if (!server.isClosed()) out.println("Trace session failed: " + e);
            }
        }
    }

    private void session(DataInputStream in, OutputStream os) throws IOException {
        if (in.readByte() != INIT_CONTROL_CHANNEL) throw new IOException("no control channel offer");
        String host = readString(in);
        int port = readInt(in);
        out.println("Trace session started, control channel offered at " + host + ":" + port + " (not opened)");
        os.write(INIT_CONTROL_CHANNEL_ACK);
        Map<String, Map<String, String>> padTexts = new HashMap<>();
        while (true) {
            int type = in.readByte();
            if (type != BREAK) throw new IOException("unexpected message " + type);
            os.write(REQUEST_STACK_FRAMES);
            int frames = readInt(in);
            String[] frame = new String[6]; // document, timestamp, action block, event, statement, sub-statement
            for (int i = 0; i < frames; i++)
                for (int j = 0; j < frame.length; j++) frame[j] = readString(in);
            Map<String, String> text = padTexts.get(frame[0] + " " + frame[1] + " " + frame[2]);
            if (text == null) {
                os.write(REQUEST_PAD_TEXT);
                writeInt(os, frames - 1);
                text = new HashMap<>();
                for (int lines = Integer.parseInt(readString(in)); lines > 0; lines--)
                    text.put(readString(in) + "." + readString(in), readString(in));
                padTexts.put(frame[0] + " " + frame[1] + " " + frame[2], text);
            }
            String stmt = Long.parseLong(frame[4]) + "." + frame[5];
            out.println(" ".repeat(2 * frames) + frame[2].trim() + " " + (frame[5].equals("0") ? frame[4] : frame[4] + "." + frame[5])
                    + ": " + text.getOrDefault(stmt, "").trim());
            os.write(REQUEST_SUSPEND); // suspend at the next statement, however deep
            writeInt(os, Integer.MAX_VALUE);
            os.write(BREAK_ACK);
            os.write(0); // completion code
        }
    }

    /** A string: 1-byte length, or 0xFF and a 2-byte length, or 0xFF 0xFFFF and a 4-byte length; UTF-8. */
    private static String readString(DataInputStream in) throws IOException {
        int len = in.readUnsignedByte();
        if (len == 0xFF) {
            len = Short.toUnsignedInt(Short.reverseBytes(in.readShort()));
            if (len == 0xFFFF) len = readInt(in);
        }
        byte[] b = new byte[len];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** 4-byte little-endian integers. */
    private static int readInt(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static void writeInt(OutputStream os, int v) throws IOException {
        os.write(new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)});
    }
}
