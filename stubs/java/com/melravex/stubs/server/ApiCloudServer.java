/*
 * Stand-in for the APICloud data service (https://d.apicloud.com/mcm/api/<Model>: repair shops, repair points, news,
 * activities), answering over HTTPS on 127.0.0.1:443 with the self-signed certificate in
 * stubs/resources/com/melravex/stubs/server/apicloud.p12 (the JVM trusts it through -Djavax.net.ssl.trustStore), and
 * for the HeWeather 3.0 weather service (/x3/weather?city=..&key=.., which the app asks at its server's address, so
 * AppServer serves it). Records come from data.json beside it. Started by AppServer.start().
 */
package com.melravex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

class ApiCloudServer {
    static final int PORT = 443;
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    private static HttpsServer server;
    private static JsonObject data;

    static void start(JsonObject records, Executor executor) throws IOException {
        data = records;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        server.createContext("/mcm/api/", ApiCloudServer::handleData);
        server.setExecutor(executor);
        server.start();
    }

    /** TLS with the stand-ins' self-signed certificate (apicloud.p12), for every host name that stubs/hosts points here. */
    static SSLContext ssl() throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = ApiCloudServer.class.getResourceAsStream("apicloud.p12")) {
                keyStore.load(in, STORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, STORE_PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** GET /mcm/api/<Model>[?filter=<json>]: the model's records whose fields match the filter. */
    private static void handleData(HttpExchange exchange) throws IOException {
        if (!signed(exchange.getRequestHeaders().getFirst("X-APICloud-AppKey"))) {
            AppServer.send(exchange, 401, "application/json", "{\"status\":0,\"code\":104,\"msg\":\"invalid AppKey\"}"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        String model = exchange.getRequestURI().getPath().substring("/mcm/api/".length());
        JsonObject apicloud = data.getAsJsonObject("apicloud");
        if (!apicloud.has(model) || model.equals("apps")) {
            AppServer.send(exchange, 404, "application/json", "{\"status\":0,\"code\":404,\"msg\":\"no such model\"}"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Any request method is answered as a read of matching records, and nothing is ever
        // stored; the real data service also creates, changes and deletes records through other
        // methods on these paths.
        String filter = AppServer.parseForm(exchange, new byte[0]).get("filter");
        JsonObject where = filter == null ? new JsonObject() : AppServer.gson.fromJson(filter, JsonObject.class);
        JsonArray result = new JsonArray();
        for (JsonElement record : apicloud.getAsJsonArray(model)) {
            if (matches(record, where)) {
                result.add(record);
            }
        }
        AppServer.send(exchange, 200, "application/json;charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean matches(JsonElement record, JsonElement where) {
        if (!where.isJsonObject()) {
            return where.equals(record);
        }
        if (!record.isJsonObject()) {
            return false;
        }
        for (Map.Entry<String, JsonElement> field : where.getAsJsonObject().entrySet()) {
            JsonElement value = record.getAsJsonObject().get(field.getKey());
            if (value == null || !matches(value, field.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** The AppKey header is sha1(appId + "UZ" + appKey + "UZ" + time) + "." + time for a registered app. */
    private static boolean signed(String token) {
        if (token == null || token.lastIndexOf('.') < 0) {
            return false;
        }
        String time = token.substring(token.lastIndexOf('.') + 1);
        for (JsonElement app : data.getAsJsonObject("apicloud").getAsJsonArray("apps")) {
            String text = app.getAsJsonObject().get("appId").getAsString() + "UZ"
                    + app.getAsJsonObject().get("appKey").getAsString() + "UZ" + time;
            if (token.equals(sha1(text) + "." + time)) {
                return true;
            }
        }
        return false;
    }

    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET /x3/weather?city=<Chinese or English name, or id>&key=..: HeWeather 3.0 answer for the city. */
    static void handleWeather(HttpExchange exchange) throws IOException {
        Map<String, String> p = AppServer.parseForm(exchange, new byte[0]);
        String city = p.containsKey("cityid") ? p.get("cityid") : p.get("city");
        JsonObject entry = null;
        // Any non-empty key is accepted here, whereas the real weather service answers only keys
        // it has issued; the only statuses produced are "ok", "invalid key" and "unknown city".
        if (p.get("key") == null || p.get("key").isEmpty()) {
            entry = new JsonObject();
            entry.addProperty("status", "invalid key");
        } else if (city != null) {
            for (JsonElement record : data.getAsJsonArray("weather")) {
                JsonObject basic = record.getAsJsonObject().getAsJsonObject("basic");
                if (city.equals(basic.get("id").getAsString()) || city.startsWith(basic.get("city").getAsString())
                        || city.equalsIgnoreCase(basic.get("en").getAsString())) {
                    entry = record.deepCopy().getAsJsonObject();
                    entry.addProperty("status", "ok");
                }
            }
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("status", "unknown city");
        }
        JsonArray list = new JsonArray();
        list.add(entry);
        JsonObject body = new JsonObject();
        body.add("HeWeather data service 3.0", list);
        AppServer.send(exchange, 200, "application/json;charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
