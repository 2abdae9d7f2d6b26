/*
 * Signs a second user in to a server on localhost over HTTPS and sends that user's authenticated
 * API requests, with either JSON or form-encoded bodies. signIn posts the email and password to
 * users/login and keeps the token and user id from the reply. form and json then reuse the token,
 * and every request goes through send, which turns any failure into an AssertionError so the
 * calling test fails at once.
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Another seed user acting on the replacement server from their own device, as a test's second
 * party: signs in and sends API requests with their token.
 */
public final class OtherUser {
    /**
     * One client is shared by every OtherUser and every request.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private final String api;
    private final String token;
    public final long id;

    private OtherUser(String api, String token, long id) {
        this.api = api;
        this.token = token;
        this.id = id;
    }

    public static OtherUser signIn(int port, String email, String password) {
        String api = "https://localhost:" + port + "/api/v1/";
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        // The login reply must be a JSON object; otherwise getAsJsonObject throws. If it lacks
        // token.value or id, Gson's get returns null and the next call throws.
        JsonObject user = send(HttpRequest.newBuilder(URI.create(api + "users/login"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()))).getAsJsonObject();
        // The token is kept as it came and later sent as the whole Authorization header, with no
        // scheme word before it.
        return new OtherUser(api, user.getAsJsonObject("token").get("value").getAsString(), user.get("id").getAsLong());
    }

    /** A form-encoded request ("a=1&b=2", or null for none) to a path under /api/v1/. */
    public JsonElement form(String method, String path, String form) {
        // A null form sends no body, which suits GET or DELETE; a non-null form is sent as given,
        // so the caller must encode it.
        return send(HttpRequest.newBuilder(URI.create(api + path))
                .header("Authorization", token)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .method(method, form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form)));
    }

    /** A JSON request to a path under /api/v1/. */
    public JsonElement json(String method, String path, String json) {
        return send(HttpRequest.newBuilder(URI.create(api + path))
                .header("Authorization", token)
                .header("Content-Type", "application/json")
                .method(method, HttpRequest.BodyPublishers.ofString(json)));
    }

    private static JsonElement send(HttpRequest.Builder request) {
        try {
            HttpResponse<String> response = HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
            // Only 200 counts as success: even another 2xx status fails the test, and the message
            // gives the status and the body.
            if (response.statusCode() != 200) {
                throw new AssertionError(response.statusCode() + " " + response.body());
            }
            return JsonParser.parseString(response.body());
        } catch (IOException | InterruptedException e) {
            // I/O failures and interrupts are wrapped too, so callers handle no checked
            // exceptions.
            throw new AssertionError(e);
        }
    }
}
