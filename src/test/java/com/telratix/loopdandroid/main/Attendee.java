package com.telratix.loopdandroid.main;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** A seed user on their own device, signed in on the replacement server: the tests' other party. */
final class Attendee {
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private final String api;
    private final String token;

    Attendee(int port, String email, String password) throws Exception {
        api = "https://localhost:" + port + "/api/v1/";
        token = send("POST", "users/login", null, "application/json",
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}")
                .getAsJsonObject().getAsJsonObject("token").get("value").getAsString();
    }

    JsonElement get(String path) throws Exception {
        return send("GET", path, token, null, null);
    }

    JsonElement post(String path, String type, String body) throws Exception {
        return send("POST", path, token, type, body);
    }

    private JsonElement send(String method, String path, String auth, String type, String body) throws Exception {
        HttpRequest.Builder r = HttpRequest.newBuilder(URI.create(api + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (auth != null) {
            r.header("Authorization", auth);
        }
        if (type != null) {
            r.header("Content-Type", type);
        }
        HttpResponse<String> answer = HTTP.send(r.build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(answer.body(), 200, answer.statusCode());
        return JsonParser.parseString(answer.body());
    }
}
