package com.garterix.driver.testing;

import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * Signs a driver in through the server stand-in (SMS code, then login) and stores the token where
 * the app reads it (SharedPreferences "jwt").
 */
public final class SignIn {

    private SignIn() {
    }

    /** Signs in the driver of the mobile number and returns the token. */
    public static String driver(String mobile) throws IOException {
        StubServer server = StubServer.start();
        post(server, "sms/common/sms/appSend", "{\"mobile\":\"" + mobile + "\"}");
        String code = server.area(Accounts.class).lastCode(mobile);
        JsonObject reply = post(server, "auth/driver/sms/appLogin",
                "{\"mobile\":\"" + mobile + "\",\"sms_code\":\"" + code + "\"}");
        String jwt = reply.getAsJsonObject("data").get("jwt").getAsString();
        SharedPreferencesUtils.getInstance().put("jwt", jwt);
        return jwt;
    }

    private static JsonObject post(StubServer server, String path, String json) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
