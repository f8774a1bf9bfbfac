/* Stand-in for the video module's local server (not served): a small HTTP file server on 127.0.0.1
 * that lets the player open downloaded m3u8 playlists and their segments. It serves GET and HEAD with
 * byte ranges, only for files under the folders of paths handed to createLocalHttpUrl. */
package com.example.test.video.ijk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class VideoLocalServer {
    private static final String TAG = "VideoLocalServer";
    private final Set<String> roots = new CopyOnWriteArraySet<>();
    private final CountDownLatch bound = new CountDownLatch(1);
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "video-local-server");
        thread.setDaemon(true);
        return thread;
    });
    private volatile ServerSocket serverSocket;
    private volatile int port = -1;

    /** Starts serving on a free port of 127.0.0.1 (the socket is opened off the calling thread). */
    public void execute() {
        workers.execute(() -> {
            try {
                serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                port = serverSocket.getLocalPort();
            } catch (IOException e) {
                Log.e(TAG, "cannot open the local server", e);
            } finally {
                bound.countDown();
            }
            ServerSocket server = serverSocket;
            while (server != null && !server.isClosed()) {
                try {
                    final Socket socket = server.accept();
                    workers.execute(() -> handle(socket));
                } catch (IOException e) {
                    break;
                } catch (RuntimeException e) {
                    break;
                }
            }
        });
    }

    /** The http URL of a local file; its folder (and everything below it) may then be served. */
    public String createLocalHttpUrl(String filePath) {
        try {
            bound.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        File file = new File(filePath).getAbsoluteFile();
        File parent = file.getParentFile();
        if (parent != null) {
            roots.add(canonical(parent));
        }
        StringBuilder path = new StringBuilder();
        for (String segment : file.getPath().split("/")) {
            if (!segment.isEmpty()) {
                path.append('/').append(encode(segment));
            }
        }
        return "http://127.0.0.1:" + port + path;
    }

    /** Stops serving and closes the socket. */
    public void finish() {
        ServerSocket server = serverSocket;
        serverSocket = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
        workers.shutdownNow();
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(15000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            OutputStream out = s.getOutputStream();
            String requestLine = in.readLine();
            if (requestLine == null) {
                return;
            }
            String range = null;
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    range = line.substring(colon + 1).trim();
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || !(parts[0].equals("GET") || parts[0].equals("HEAD"))) {
                writeStatus(out, "405 Method Not Allowed");
                return;
            }
            String rawPath = parts[1];
            int query = rawPath.indexOf('?');
            if (query >= 0) {
                rawPath = rawPath.substring(0, query);
            }
            File file = new File(decode(rawPath));
            if (!isAllowed(file) || !file.isFile()) {
                writeStatus(out, "404 Not Found");
                return;
            }
            sendFile(out, file, range, parts[0].equals("HEAD"));
        } catch (IOException e) {
            Log.w(TAG, "request failed: " + e.getMessage());
        }
    }

    private void sendFile(OutputStream out, File file, String range, boolean headOnly) throws IOException {
        long length = file.length();
        long start = 0;
        long end = length - 1;
        boolean partial = false;
        if (range != null && range.startsWith("bytes=")) {
            String spec = range.substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    start = Math.max(0, length - Long.parseLong(spec.substring(1)));
                } else if (dash > 0) {
                    start = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) {
                        end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
                    }
                }
                partial = true;
            } catch (NumberFormatException ignored) {
                partial = false;
            }
            if (partial && (start >= length || start > end)) {
                String header = "HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length
                        + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
                out.write(header.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return;
            }
        }
        long count = end - start + 1;
        StringBuilder header = new StringBuilder();
        header.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        header.append("Content-Type: ").append(contentType(file.getName())).append("\r\n");
        header.append("Content-Length: ").append(count).append("\r\n");
        header.append("Accept-Ranges: bytes\r\n");
        if (partial) {
            header.append("Content-Range: bytes ").append(start).append('-').append(end).append('/').append(length).append("\r\n");
        }
        header.append("Connection: close\r\n\r\n");
        out.write(header.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!headOnly) {
            try (InputStream in = new FileInputStream(file)) {
                long skipped = 0;
                while (skipped < start) {
                    long n = in.skip(start - skipped);
                    if (n <= 0) {
                        break;
                    }
                    skipped += n;
                }
                byte[] buffer = new byte[16 * 1024];
                long left = count;
                int n;
                while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                    out.write(buffer, 0, n);
                    left -= n;
                }
            }
        }
        out.flush();
    }

    private boolean isAllowed(File file) {
        String path = canonical(file);
        for (String root : roots) {
            if (path.startsWith(root + File.separator)) {
                return true;
            }
        }
        return false;
    }

    private static void writeStatus(OutputStream out, String status) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        } else if (lower.endsWith(".ts")) {
            return "video/mp2t";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    private static String encode(String segment) {
        try {
            return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return segment;
        }
    }

    private static String decode(String path) {
        try {
            return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return path;
        }
    }
}
