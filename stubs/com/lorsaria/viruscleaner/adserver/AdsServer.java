// Stand-in for the cross-promotion ads server (an ad service, not rebuilt here): a small HTTP
// server on 127.0.0.1 at a free port that answers GET /app/getAds (any query) with the JSON file
// it was started with, read afresh on each request, and 404 to anything else. Point the app at it
// with RetrofitProvider.setAdBaseUrl(server.baseUrl()).
package com.lorsaria.viruscleaner.adserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class AdsServer {

    private final ServerSocket serverSocket;
    private final File jsonFile;

    private AdsServer(File jsonFile) throws IOException {
        this.jsonFile = jsonFile;
        this.serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ads-server");
        thread.setDaemon(true);
        thread.start();
    }

    public static AdsServer start(File jsonFile) throws IOException {
        return new AdsServer(jsonFile);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (IOException e) {
                // closed by stop(), or the client went away: go on with the next one
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // headers are not needed
        }
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        boolean ads = parts.length > 1 && parts[0].equals("GET")
                && parts[1].split("\\?")[0].equals("/app/getAds");
        byte[] body = ads ? Files.readAllBytes(jsonFile.toPath()) : new byte[0];
        String head = (ads ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
