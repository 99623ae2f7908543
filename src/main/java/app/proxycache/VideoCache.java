package app.proxycache;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Video cache with a local HTTP proxy: a url whose file is cached plays from the file; any other
 * plays through a loopback url whose request is fetched from the origin and written to the player
 * and the cache file together. {@link #preload} caches a url ahead of playback.
 */
public class VideoCache {
    public final File directory;
    public final ExecutorService pool = Executors.newCachedThreadPool();
    public ServerSocket server;

    public VideoCache(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    public File getCacheFile(String url) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(directory, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        try {
            return "http://127.0.0.1:" + startServer() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            Log.w("ProxyCache", "proxy not started, playing " + url, e);
            return url;
        }
    }

    public void preload(final String url) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!getCacheFile(url).exists()) {
                        fetch(url, null);
                    }
                } catch (IOException e) {
                    Log.w("ProxyCache", "preload failed: " + url, e);
                }
            }
        });
    }

    public synchronized int startServer() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            final Socket socket = server.accept();
                            pool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    serve(socket);
                                }
                            });
                        }
                    } catch (IOException e) {
                        Log.w("ProxyCache", "proxy stopped", e);
                    }
                }
            });
        }
        return server.getLocalPort();
    }

    public void serve(Socket socket) {
        try (Socket s = socket) {
            String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
            String url = URLDecoder.decode(line.split(" ")[1].substring(1), "UTF-8");
            File file = getCacheFile(url);
            if (file.exists()) {
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n").getBytes());
                copy(new FileInputStream(file), out, null);
            } else {
                fetch(url, s.getOutputStream());
            }
        } catch (Exception e) {
            Log.w("ProxyCache", "proxy request failed", e);
        }
    }

    /**
     * Downloads url into its cache file, through a temporary file renamed when complete; with a
     * player's stream, the response goes to it as well.
     */
    public void fetch(String url, OutputStream player) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        File temp = File.createTempFile("video", ".download", directory);
        try (InputStream in = connection.getInputStream()) {
            if (player != null) {
                player.write(("HTTP/1.1 200 OK\r\nContent-Type: " + connection.getContentType() + "\r\nConnection: close\r\n\r\n").getBytes());
            }
            copy(in, new FileOutputStream(temp), player);
            temp.renameTo(getCacheFile(url));
        } finally {
            temp.delete();
        }
    }

    public static void copy(InputStream in, OutputStream out, OutputStream second) throws IOException {
        try (InputStream i = in; OutputStream o = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = i.read(buffer)) > 0) {
                o.write(buffer, 0, n);
                if (second != null) {
                    second.write(buffer, 0, n);
                }
            }
        }
    }
}
