/*
 * Stand-in for the fleet server (a server that commands the trucks; it is not rebuilt here).
 * It listens on 127.0.0.1, speaks the app's line protocol (one line per message, CRLF, starting in
 * Windows-1252 and switching to the charset its "OK <charset>" reply to HELLO names), answers every
 * line with OK, or with ERROR to a LOGIN whose password is not the one it was given, prints every
 * line it receives, and pushes to the app the lines of a file (after the login burst's GETTASKS)
 * and whatever push() is given. It has no data of its own and grants no licence.
 * TLS mode (the constructor with a key alias): the same dialogue over TLS, with a server key of
 * fleetserver.p12 next to this file ("fleetserver" and "otherserver", both for localhost and
 * 127.0.0.1, store password "fleetserver"), asking for the client's certificate.
 *
 * Run: java com.selnerix.stubs.FleetServer <port> [push-file] [password]
 */
package com.selnerix.stubs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

public class FleetServer implements AutoCloseable {
    private final ServerSocket server;
    private final String password;
    private final List<String> pushLines;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private volatile Socket client;
    private volatile Charset charset;
    private volatile int connections;

    /** The server keys of the TLS mode. */
    public static final String KEYS = "stubs/com/selnerix/stubs/fleetserver.p12";
    private static final char[] KEYS_PASSWORD = "fleetserver".toCharArray();

    /** Port 0 takes a free port; password null accepts every login. */
    public FleetServer(int port, String password, List<String> pushLines) throws IOException {
        this(new ServerSocket(port, 5, InetAddress.getLoopbackAddress()), password, pushLines);
    }

    /** TLS mode with the server key keyAlias of KEYS; a client must show one of the certificates in clients. */
    public FleetServer(int port, String password, List<String> pushLines, String keyAlias, KeyStore clients) throws Exception {
        this(tlsServerSocket(port, keyAlias, clients), password, pushLines);
    }

    private FleetServer(ServerSocket server, String password, List<String> pushLines) {
        this.server = server;
        this.password = password;
        this.pushLines = pushLines;
        Thread t = new Thread(this::acceptLoop, "FleetServer");
        t.setDaemon(true);
        t.start();
    }

    private static KeyStore keys() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYS)) {
            ks.load(in, KEYS_PASSWORD);
        }
        return ks;
    }

    /** The certificate of a server key of KEYS (for a trust store). */
    public static Certificate certificate(String keyAlias) throws Exception {
        return keys().getCertificate(keyAlias);
    }

    private static ServerSocket tlsServerSocket(int port, String keyAlias, KeyStore clients) throws Exception {
        KeyStore all = keys();
        KeyStore one = KeyStore.getInstance("PKCS12");
        one.load(null, null);
        one.setKeyEntry(keyAlias, all.getKey(keyAlias, KEYS_PASSWORD), KEYS_PASSWORD, all.getCertificateChain(keyAlias));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(one, KEYS_PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(clients);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        SSLServerSocket s = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(port, 5, InetAddress.getLoopbackAddress());
        s.setNeedClientAuth(true);
        return s;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Every line received so far, in order. */
    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public int getConnections() {
        return connections;
    }

    /** Sends a line to the connected app. */
    public synchronized void push(String line) throws IOException {
        Socket s = client;
        if (s == null) throw new IOException("no client");
        OutputStream out = s.getOutputStream();
        out.write((line + "\r\n").getBytes(charset));
        out.flush();
    }

    /** Drops the current connection (the app has to reconnect). */
    public void dropClient() throws IOException {
        Socket s = client;
        if (s != null) s.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Socket old = client;
                if (old != null) old.close();
                client = s;
                charset = Charset.forName("windows-1252");
                connections++;
                Thread t = new Thread(() -> serve(s), "FleetServer-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            String raw;
            while ((raw = in.readLine()) != null) {
                // the bytes were read as Latin-1; decode them in the charset in force
                String line = new String(raw.getBytes("ISO-8859-1"), charset);
                if (line.isEmpty()) continue;
                received.add(line);
                System.out.println("< " + line);
                String cmd = line.split(" ", 2)[0];
                String reply = "OK";
                if (cmd.equals("LOGIN") && password != null && !line.endsWith("," + password)) {
                    reply = "ERROR wrong password";
                } else if (cmd.equals("HELLO") && !line.startsWith("HELLO DEBUG")) {
                    String[] args = line.substring(6).split(",", -1);
                    reply = "OK " + args[args.length - 1];
                }
                push(reply);
                if (reply.startsWith("OK ") && cmd.equals("HELLO")) charset = Charset.forName(reply.substring(3));
                if (cmd.equals("GETTASKS") && pushLines != null)
                    for (String p : pushLines) push(p);
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        dropClient();
    }

    public static void main(String[] args) throws Exception {
        List<String> push = args.length > 1 ? Files.readAllLines(Paths.get(args[1])) : null;
        FleetServer s = new FleetServer(Integer.parseInt(args[0]), args.length > 2 ? args[2] : null, push);
        System.out.println("fleet server stand-in on 127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }
}
