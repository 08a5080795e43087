/*
 * Stand-in for the app's own backend (reached over HTTPS as server.example, api.example, www.service.example, ... on
 * port 8082, see stubs/hosts, with ApiCloudServer's certificate), for its image host (TFS-style downloads on port 7500)
 * and, through ApiCloudServer, for the APICloud data service and the HeWeather weather service. It keeps everything in
 * memory and does the work from what the app sends: issues the crypt key, sends verification codes to its outbox (where
 * an SMS/mail gateway would deliver them), registers and resets accounts, checks sign-in against the encrypted password,
 * keeps each user's profile, devices, GPS fixes (trips are computed from them), feedback and push id. Start it with
 * AppServer.start(); stop with AppServer.stop().
 */
package com.melravex.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppServer {
    public static final int PORT = 8082;
    public static final int IMAGE_PORT = 7500;

    static final Gson gson = new Gson();
    private static final SecureRandom random = new SecureRandom();
    private static final long TRIP_GAP_MS = 5 * 60 * 1000;
    private static final int TRIP_PAGE_SIZE = 10;
    /** Wh per km used to estimate a trip's energy from its distance */
    private static final double WH_PER_KM = 12;

    private static HttpsServer server;
    private static HttpServer imageServer;
    private static ExecutorService executor;

    // state, guarded by AppServer.class
    private static String cryptKey;
    private static final List<String[]> outbox = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    /**
     * Accounts, sessions, devices, fixes and images live only in these in-memory maps. They are
     * lost when the JVM ends, and each sandbox's copy of this class has its own set, whereas a
     * real server's database keeps them across restarts.
     */
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, User> sessions = new HashMap<>();
    private static final Map<String, Device> devices = new LinkedHashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final List<String[]> feedback = new ArrayList<>();
    private static int fixSequence;
    private static boolean keyRefused;
    /**
     * Each Robolectric sandbox (one per graphics mode or test config) loads its own copy of this class, and the ports hold
     * one server: the copy that starts stops the running one, found under this JVM-wide key.
     */
    private static final String RUNNING = "com.melravex.stubs.server.running";
    private static final Runnable STOP = AppServer::stop;

    static class User {
        int id;
        String account;
        String password;
        String nickname;
        String headPhoto;
        String email;
        String phone;
        String pushId;
    }

    static class Device {
        String deviceId;
        String code;
        String blueId;
        String blueKey;
        User owner;
        final List<double[]> fixes = new ArrayList<>(); // {id, lat, lng, time}
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Object running = System.getProperties().get(RUNNING);
        if (running instanceof Runnable) {
            ((Runnable) running).run();
        }
        try {
            JsonObject data = readData();
            if (cryptKey == null) {
                cryptKey = Base64.getEncoder().encodeToString(randomBytes(16));
                for (JsonElement e : data.getAsJsonArray("devices")) {
                    Device device = gson.fromJson(e, Device.class);
                    devices.put(device.code, device);
                }
            }
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ApiCloudServer.ssl()));
            server.createContext("/", AppServer::handleApi);
            server.createContext("/x3/weather", ApiCloudServer::handleWeather);
            server.setExecutor(executor);
            server.start();
            imageServer = HttpServer.create(new InetSocketAddress("127.0.0.1", IMAGE_PORT), 0);
            imageServer.createContext("/v1/tfs/", AppServer::handleImage);
            imageServer.setExecutor(executor);
            imageServer.start();
            ApiCloudServer.start(data, executor);
            System.getProperties().put(RUNNING, STOP);
        } catch (IOException e) {
            stop();
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    /** Stops the servers; the accounts and data stay for the next start, as a real server's database would. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
        }
        if (imageServer != null) {
            imageServer.stop(0);
        }
        ApiCloudServer.stop();
        if (executor != null) {
            executor.shutdownNow();
        }
        server = null;
        imageServer = null;
        executor = null;
        System.getProperties().remove(RUNNING, STOP);
    }

    /** The outbox of the SMS/mail gateway: each entry is {to, text}. */
    public static synchronized List<String[]> outbox() {
        return new ArrayList<>(outbox);
    }

    /** Makes the server refuse the crypt key (a failure answer), as a server that cannot issue one does; false undoes it. */
    public static synchronized void refuseKey(boolean refused) {
        keyRefused = refused;
    }

    /** The push id the server holds for the account, or null. */
    public static synchronized String pushId(String account) {
        User user = users.get(account);
        return user == null ? null : user.pushId;
    }

    /** Used by the SMS SDK stand-in: sends a verification code by SMS to zone + phone. */
    public static synchronized void sendSms(String zone, String phone) {
        sendCode(zone + phone);
    }

    private static void sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        outbox.add(new String[]{to, "Your OneMile verification code is " + code});
    }

    private static boolean checkCode(String to, String code) {
        if (code == null || !code.equals(codes.get(to))) {
            return false;
        }
        codes.remove(to);
        return true;
    }

    // ---------------------------------------------------------------- the app server

    private static void handleApi(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> p = parseForm(exchange, body);
        JsonObject response;
        synchronized (AppServer.class) {
            User user = sessionUser(exchange);
            try {
                response = dispatch(exchange, path, p, user, body);
            } catch (RuntimeException e) {
                response = fail("000500");
            }
        }
        if (response == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json;charset=utf-8", response.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject dispatch(HttpExchange exchange, String path, Map<String, String> p, User user, byte[] body) {
        switch (path) {
            case "user/fetchKey":
                return keyRefused ? fail("000500") : ok(cryptKey);
            case "user/sendCode":
                sendCode(p.get("telephone"));
                return ok(true);
            case "user/register":
                if (!checkCode(p.get("telephone"), p.get("code"))) {
                    return fail("001000");
                }
                if (users.containsKey(p.get("telephone"))) {
                    return fail("001008");
                }
                User created = new User();
                created.id = users.size() + 1;
                created.account = p.get("telephone");
                created.email = created.account;
                created.password = decrypt(p.get("password"));
                users.put(created.account, created);
                return ok(created.id);
            case "user/resetPassword": {
                if (!checkCode(p.get("telephone"), p.get("code"))) {
                    return fail("001000");
                }
                User found = users.get(p.get("telephone"));
                if (found == null) {
                    return fail("001012");
                }
                found.password = decrypt(p.get("password"));
                return ok(true);
            }
            case "user/login":
                return login(exchange, p);
        }
        if (path.startsWith("user/") || path.startsWith("device/") || path.startsWith("trip/")
                || path.startsWith("push/") || path.startsWith("feedback/") || path.startsWith("app/")
                || path.startsWith("upload/")) {
            if (user == null) {
                return fail("000001");
            }
            return userCall(path, p, user, exchange, body);
        }
        return null;
    }

    private static JsonObject login(HttpExchange exchange, Map<String, String> p) {
        User user = users.get(p.get("account"));
        if (user == null) {
            return fail("001012");
        }
        String password;
        try {
            password = decrypt(p.get("password"));
        } catch (RuntimeException e) {
            return fail("010008");
        }
        if (!user.password.equals(password)) {
            return fail("010008");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/; HttpOnly");
        JsonObject result = new JsonObject();
        result.addProperty("userId", user.id);
        result.addProperty("token", token);
        result.addProperty("nickname", user.nickname);
        result.addProperty("headPhoto", user.headPhoto);
        return ok(result);
    }

    private static JsonObject userCall(String path, Map<String, String> p, User user, HttpExchange exchange, byte[] body) {
        switch (path) {
            case "push/register":
                user.pushId = p.get("registrationId");
                return ok(true);
            case "user/update":
                if (p.containsKey("nickname")) {
                    user.nickname = p.get("nickname");
                }
                if (p.containsKey("headPhoto")) {
                    user.headPhoto = p.get("headPhoto");
                }
                return ok(true);
            case "user/updateEmail":
                for (User other : users.values()) {
                    if (other != user && p.get("email").equalsIgnoreCase(other.email)) {
                        return fail("001008");
                    }
                }
                user.email = p.get("email");
                return ok(true);
            case "user/changePassword":
                user.password = decrypt(p.get("newPassword"));
                return ok(true);
            case "user/checkPhone":
                for (User other : users.values()) {
                    if (other != user && p.get("phone").equals(other.phone)) {
                        return ok(1);
                    }
                }
                return ok(0);
            case "user/commitPhone":
                if (!checkCode(p.get("zone") + p.get("phone"), p.get("code"))) {
                    return fail("001000");
                }
                user.phone = p.get("phone");
                return ok(true);
            case "feedback/submit":
                feedback.add(new String[]{user.account, p.get("content")});
                return ok(true);
            case "app/agreement": {
                // "01": the privacy policy and agreement in force are the ones the app shows
                JsonObject response = ok(true);
                JsonObject data = new JsonObject();
                data.addProperty("expire", "01");
                response.add("data", data);
                return response;
            }
            case "upload/image": {
                byte[] image = multipartFile(exchange, body);
                if (image == null || image.length == 0) {
                    return fail("004001");
                }
                String name = "T1" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ".jpg";
                images.put(name, image);
                return ok(name);
            }
            case "device/bind": {
                Device device = devices.get(decrypt(p.get("code")));
                if (device == null) {
                    return fail("002001");
                }
                if (device.owner != null && device.owner != user) {
                    return fail("002002");
                }
                device.owner = user;
                return ok(deviceJson(device));
            }
            case "device/unbind": {
                Device device = ownDevice(user, p.get("deviceId"));
                if (device == null) {
                    return fail("002003");
                }
                device.owner = null;
                return ok(true);
            }
            case "device/list": {
                JsonArray list = new JsonArray();
                for (Device device : devices.values()) {
                    if (device.owner == user) {
                        list.add(deviceJson(device));
                    }
                }
                return ok(list);
            }
            case "device/uploadGps": {
                Device device = ownDevice(user, p.get("deviceId"));
                if (device == null) {
                    return fail("002003");
                }
                device.fixes.add(new double[]{++fixSequence, Double.parseDouble(p.get("lat")),
                        Double.parseDouble(p.get("lng")), System.currentTimeMillis()});
                return ok(true);
            }
            case "device/gps": {
                Device device = ownDevice(user, p.get("deviceId"));
                if (device == null || device.fixes.isEmpty()) {
                    return fail("003001");
                }
                double[] last = device.fixes.get(device.fixes.size() - 1);
                JsonObject result = new JsonObject();
                result.addProperty("x", last[2]);
                result.addProperty("y", last[1]);
                return ok(result);
            }
            case "device/checkBindStatus":
                for (Device device : devices.values()) {
                    if (device.owner == user) {
                        return ok("1");
                    }
                }
                return ok("0");
            case "device/factoryUnbind": {
                Device device = devices.get(p.get("manageId"));
                if (device == null || device.owner == null) {
                    return fail("002004");
                }
                device.owner = null;
                device.fixes.clear();
                return ok(true);
            }
            case "trip/list":
                return tripList(user, p);
            case "trip/detail":
                return tripDetail(user, Integer.parseInt(p.get("trackId")));
        }
        return null;
    }

    private static Device ownDevice(User user, String deviceId) {
        for (Device device : devices.values()) {
            if (device.deviceId.equals(deviceId) && device.owner == user) {
                return device;
            }
        }
        return null;
    }

    private static JsonObject deviceJson(Device device) {
        JsonObject json = new JsonObject();
        json.addProperty("deviceId", device.deviceId);
        json.addProperty("blueId", device.blueId);
        json.addProperty("blueKey", device.blueKey);
        return json;
    }

    // ---------------------------------------------------------------- trips from GPS fixes

    /**
     * Splits a device's fixes into trips where two fixes are more than TRIP_GAP_MS apart (the setting
     * stubs.server.tripGapMs changes the gap, e.g. for runs that cannot wait minutes between trips).
     */
    private static List<List<double[]>> trips(Device device) {
        long gap = Long.getLong("stubs.server.tripGapMs", TRIP_GAP_MS);
        List<List<double[]>> trips = new ArrayList<>();
        List<double[]> current = null;
        for (double[] fix : device.fixes) {
            if (current == null || fix[3] - current.get(current.size() - 1)[3] > gap) {
                current = new ArrayList<>();
                trips.add(current);
            }
            current.add(fix);
        }
        return trips;
    }

    private static double distance(List<double[]> trip) {
        double metres = 0;
        for (int i = 1; i < trip.size(); i++) {
            double[] a = trip.get(i - 1);
            double[] b = trip.get(i);
            double dLat = Math.toRadians(b[1] - a[1]);
            double dLng = Math.toRadians(b[2] - a[2]);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[1]))
                    * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            metres += 2 * 6371000 * Math.asin(Math.sqrt(h));
        }
        return metres;
    }

    private static JsonObject tripList(User user, Map<String, String> p) {
        Device device = ownDevice(user, p.get("deviceId"));
        if (device == null) {
            return fail("002003");
        }
        List<List<double[]>> trips = trips(device);
        double totalDistance = 0;
        long totalTime = 0;
        JsonArray points = new JsonArray();
        int page = Integer.parseInt(p.get("pageIndex"));
        for (int i = trips.size() - 1, n = 0; i >= 0; i--, n++) { // newest first
            List<double[]> trip = trips.get(i);
            double metres = distance(trip);
            long seconds = (long) ((trip.get(trip.size() - 1)[3] - trip.get(0)[3]) / 1000);
            totalDistance += metres;
            totalTime += seconds;
            if (n / TRIP_PAGE_SIZE == page) {
                JsonObject summary = new JsonObject();
                summary.addProperty("count", (int) trip.get(0)[0]);
                summary.addProperty("startTime", (long) trip.get(0)[3]);
                summary.addProperty("duration", seconds);
                summary.addProperty("distance", Math.round(metres));
                summary.addProperty("electricity", Math.round(metres / 1000 * WH_PER_KM * 10) / 10.0);
                points.add(summary);
            }
        }
        JsonObject start = new JsonObject();
        start.addProperty("totalDistance", Math.round(totalDistance));
        start.addProperty("totalTime", totalTime);
        JsonObject result = new JsonObject();
        result.add("start", start);
        result.add("points", points);
        return ok(result);
    }

    private static JsonObject tripDetail(User user, int trackId) {
        for (Device device : devices.values()) {
            if (device.owner != user) {
                continue;
            }
            for (List<double[]> trip : trips(device)) {
                if ((int) trip.get(0)[0] == trackId) {
                    JsonArray list = new JsonArray();
                    for (double[] fix : trip) {
                        JsonObject point = new JsonObject();
                        point.addProperty("lat", fix[1]);
                        point.addProperty("lng", fix[2]);
                        list.add(point);
                    }
                    return ok(list);
                }
            }
        }
        return fail("003002");
    }

    // ---------------------------------------------------------------- image host

    private static void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/v1/tfs/".length());
        byte[] image;
        synchronized (AppServer.class) {
            image = images.get(name);
        }
        if (image == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/jpeg", image);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Undoes CryptUtils.encrypt: Base64(16-byte IV + AES/CBC/PKCS5Padding cipher text) under the issued key. */
    static String decrypt(String text) {
        try {
            byte[] in = Base64.getDecoder().decode(text);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(cryptKey), "AES"),
                    new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not encrypted with the issued key", e);
        }
    }

    private static User sessionUser(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("SESSION") && sessions.containsKey(kv[1])) {
                        return sessions.get(kv[1]);
                    }
                }
            }
        }
        return null;
    }

    static JsonObject ok(Object result) {
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        json.add("result", gson.toJsonTree(result));
        return json;
    }

    static JsonObject fail(String errorCode) {
        JsonObject json = new JsonObject();
        json.addProperty("success", false);
        json.addProperty("errorCode", errorCode);
        // the app reads result on failures too (ChangePasswordObserver, PhoneChangeObserver, ...)
        json.add("result", JsonNull.INSTANCE);
        return json;
    }

    static Map<String, String> parseForm(HttpExchange exchange, byte[] body) {
        Map<String, String> params = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String query = exchange.getRequestURI().getRawQuery();
        String form = (query == null ? "" : query) + "&"
                + (type != null && type.startsWith("application/x-www-form-urlencoded")
                ? new String(body, StandardCharsets.UTF_8) : "");
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** The content of the first part of a multipart/form-data body. */
    private static byte[] multipartFile(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = indexOf(body, boundary, headersEnd);
        if (start < 0 || headersEnd < 0 || end < 0) {
            return null;
        }
        return Arrays.copyOfRange(body, headersEnd + 4, end - 2);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readData() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("data.json (stubs/resources/com/melravex/stubs/server) is not on the classpath");
            }
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    private static byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }
}
