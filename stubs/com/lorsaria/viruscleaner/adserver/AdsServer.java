// Stand-in for the cross-promotion ads server (an ad service, not rebuilt here): a small HTTP
// server on 127.0.0.1 at a free port that answers GET /app/getAds (any query) with the JSON file
// it was started with, read afresh on each request, "{baseUrl}" in it standing for baseUrl(); a GET
// for a file in the JSON's folder (an app logo) answers that file, and anything else 404. Point the
// app at it with RetrofitProvider.setAdBaseUrl(server.baseUrl()). sample/ holds an answer to start it
// with.
package com.lorsaria.viruscleaner.adserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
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
        String path = parts.length > 1 && parts[0].equals("GET") ? parts[1].split("\\?")[0] : "";
        File beside = new File(jsonFile.getParentFile(), path.substring(Math.min(1, path.length())));
        byte[] body = new byte[0];
        String type = "application/json; charset=utf-8";
        boolean found = true;
        if (path.equals("/app/getAds")) {
            body = new String(Files.readAllBytes(jsonFile.toPath()), StandardCharsets.UTF_8)
                    .replace("{baseUrl}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        } else if (path.lastIndexOf('/') == 0 && !path.contains("..") && beside.isFile()) {
            body = Files.readAllBytes(beside.toPath());
            String guessed = URLConnection.guessContentTypeFromName(beside.getName());
            type = guessed != null ? guessed : "application/octet-stream";
        } else {
            found = false;
        }
        String head = (found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
