package com.lorrorel.merchant;

import com.lokalise.sdk.network.ApiConfig;
import com.lorrorel.merchant.network.ApiClient;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

/**
 * Starts the backend stand-in (stubs/backend/server.py) once per test JVM on a free port of this
 * machine, starts its data again from the seed, and points the app's backend client and the Lokalise
 * client at it.
 */
public final class BackendStandIn {

    private static String url;

    private BackendStandIn() {
    }

    public static synchronized String start() throws Exception {
        if (url == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            Process server = new ProcessBuilder("python3", "stubs/backend/server.py", String.valueOf(port))
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int attempt = 0; ; attempt++) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException notYet) {
                    if (attempt == 100) throw notYet;
                    Thread.sleep(100);
                }
            }
            url = "http://127.0.0.1:" + port + "/";
        }
        HttpURLConnection reset = (HttpURLConnection) new URL(url + "stand-in/reset").openConnection();
        reset.setRequestMethod("POST");
        if (reset.getResponseCode() != 200) throw new IOException("stand-in/reset: " + reset.getResponseCode());
        reset.disconnect();
        ApiClient.INSTANCE.setBaseUrl(url);
        ApiConfig.INSTANCE.setBaseUrl(url);
        return url;
    }
}
