/*
 * Holds the fake backend's collections in memory, seeded from a JSON file in which {base} is
 * replaced by the base string, and builds most answers as deep copies with ids resolved into
 * nested objects. Records created at run time take ids from one counter starting at 10000, which
 * is shared by all collections and by avatar file names. Failures are thrown as Fail with an HTTP
 * status and error code. Private messages, relationship and contact-exchange notices and new
 * announcements are stored and also published to Realtime, either on the recipient's
 * {userId}_{eventId} channel or on the event's channel.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The server's state, loaded from the seed, and every answer computed from it. JSON keys are the
 * app's model field names. All methods run under this object's lock.
 */
final class Store {
    /** What the event JSON holds besides the fields of Event and EventInfo. */
    private static final String[] EVENT_CONTENT = {"tracks", "speakers", "levels", "categories", "partners",
            "announcements", "surveys", "games", "badges"};

    private final Realtime realtime;
    private final String base;
    private final Map<Long, JsonObject> configs = new LinkedHashMap<>();
    private final Map<Long, JsonObject> events = new LinkedHashMap<>();
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<JsonObject> contacts = new ArrayList<>();      // {users:[a,b], timeMet, locationMet, timezone}
    private final List<JsonObject> requests = new ArrayList<>();      // {id, from, to, location, timezone, created, state}
    private final List<JsonObject> messages = new ArrayList<>();      // Message
    private final List<JsonObject> notes = new ArrayList<>();         // {id, owner, relatedUser, text, lastUpdated}
    private final List<JsonObject> favorites = new ArrayList<>();     // FavoriteSessionResponse
    private final List<JsonObject> ratings = new ArrayList<>();       // SessionRating
    private final List<JsonObject> answers = new ArrayList<>();       // SurveyAnswer
    private final List<JsonObject> announcements = new ArrayList<>(); // Announcement
    private final List<JsonObject> badges = new ArrayList<>();        // {identity, userId, active, returned}
    private final List<JsonObject> installations = new ArrayList<>();
    private final List<JsonObject> invitations = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Long> readUpTo = new HashMap<>();   // "me:partner" -> last read message id
    private final Map<String, Long> hiddenUpTo = new HashMap<>(); // "me:partner" -> last deleted message id
    private long nextId = 10_000;

    Store(Path seed, String base, Realtime realtime) {
        this.realtime = realtime;
        this.base = base;
        JsonObject s;
        try {
            s = JsonParser.parseString(Files.readString(seed).replace("{base}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject c : list(s, "appConfigs")) {
            configs.put(c.get("id").getAsLong(), c);
        }
        for (JsonObject e : list(s, "events")) {
            long eventId = e.get("id").getAsLong();
            events.put(eventId, e);
            for (JsonObject a : list(e, "announcements")) {
                a.addProperty("eventId", eventId);
                announcements.add(a);
            }
            for (JsonElement b : arr(e, "badges")) {
                badges.add(obj("identity", b.getAsString(), "active", true, "returned", false));
            }
        }
        for (JsonObject u : list(s, "users")) {
            users.put(u.get("id").getAsLong(), u);
            normalizeUserInfo(u, u.has("userInfo") ? u.getAsJsonObject("userInfo") : new JsonObject());
            if (u.has("badge")) {
                badgeOf(u.get("badge").getAsString(), true).addProperty("userId", u.get("id").getAsLong());
            }
        }
        for (JsonObject c : list(s, "relationships")) {
            contacts.add(c);
        }
        for (JsonObject r : list(s, "relationshipRequests")) {
            requests.add(withId(r));
        }
        for (JsonObject m : list(s, "messages")) {
            m.add("created", m.get("sentTime"));
            messages.add(withId(m));
        }
        for (JsonObject n : list(s, "notes")) {
            notes.add(withId(n));
        }
        for (JsonObject f : list(s, "favoriteSessions")) {
            favorites.add(withId(f));
        }
    }

    // ---------------------------------------------------------------- accounts

    /** The user a token belongs to, or null. */
    synchronized Long userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized JsonObject register(JsonObject body, String installationId, String provider) {
        JsonObject u = createUser(body, provider);
        linkInstallation(installationId, u.get("id").getAsLong());
        return userView(u, issueToken(u.get("id").getAsLong()));
    }

    /** A new user from a User body (email, password, userInfo) or a provider's params ({provider}Id, userInfo). */
    private JsonObject createUser(JsonObject body, String provider) {
        JsonObject info = body.has("userInfo") && body.get("userInfo").isJsonObject()
                ? body.getAsJsonObject("userInfo").deepCopy() : new JsonObject();
        String email = str(body, "email") != null ? str(body, "email") : str(info, "email");
        if (provider == null && (email == null || email.isEmpty())) {
            throw new Fail(422, 0, "Email is required");
        }
        if (email != null && userByEmail(email) != null) {
            throw new Fail(422, 105, "Email already exists");
        }
        if (provider != null && userByProvider(provider, str(body, provider + "Id")) != null) {
            throw new Fail(422, 105, "Account already exists");
        }
        JsonObject u = new JsonObject();
        long id = nextId++;
        u.addProperty("id", id);
        if (email != null) {
            u.addProperty("email", email.toLowerCase());
        }
        u.add("password", body.get("password"));
        u.addProperty("role", "attendee");
        if (provider != null) {
            u.add(provider + "Id", body.get(provider + "Id"));
        }
        u.add("eventId", body.get("eventId"));
        normalizeUserInfo(u, info);
        users.put(id, u);
        return u;
    }

    synchronized JsonObject login(JsonObject body, String installationId) {
        JsonObject u = userByEmail(str(body, "email"));
        if (u == null) {
            throw new Fail(401, 101, "Account does not exist");
        }
        String password = str(u, "password");
        if (password != null && !password.equals(str(body, "password"))) {
            throw new Fail(401, 102, "Invalid email or password");
        }
        if (body.has("eventId") && !body.get("eventId").isJsonNull()) {
            u.add("eventId", body.get("eventId"));
        }
        linkInstallation(installationId, u.get("id").getAsLong());
        return userView(u, issueToken(u.get("id").getAsLong()));
    }

    /** Sign-in with a third-party account ("twitter" or "linkedin"), found by its external id. */
    synchronized JsonObject providerLogin(String provider, JsonObject body, String installationId) {
        JsonObject u = userByProvider(provider, str(body, provider + "Id"));
        if (u == null) {
            throw new Fail(401, 101, "Account does not exist");
        }
        linkInstallation(installationId, u.get("id").getAsLong());
        return userView(u, issueToken(u.get("id").getAsLong()));
    }

    synchronized JsonObject thirdPartyAccountExists(String provider, String externalId) {
        return obj("result", userByProvider(provider, externalId) != null);
    }

    /**
     * The page text after the stand-in LinkedIn sign-in: the User with a token, plus isNewUser,
     * thirdPartyToken and identityProvider. An unknown LinkedIn account becomes a new user.
     */
    synchronized JsonObject linkedinCallback(String email, String fullName) {
        if (email == null || email.isEmpty()) {
            throw new Fail(400, 0, "LinkedIn sign-in was cancelled");
        }
        JsonObject u = userByProvider("linkedin", email.toLowerCase());
        if (u == null) {
            u = userByEmail(email);
        }
        boolean isNew = u == null;
        if (isNew) {
            JsonObject info = obj("fullName", fullName == null || fullName.isEmpty() ? email : fullName);
            u = createUser(obj("email", email, "linkedinId", email.toLowerCase(), "userInfo", info), "linkedin");
        } else {
            u.addProperty("linkedinId", email.toLowerCase());
        }
        JsonObject page = userView(u, issueToken(u.get("id").getAsLong()));
        page.addProperty("isNewUser", isNew);
        page.addProperty("thirdPartyToken", "linkedin-" + UUID.randomUUID());
        page.addProperty("identityProvider", "linkedin");
        return page;
    }

    synchronized JsonObject logout(String token, String installationId) {
        tokens.remove(token);
        linkInstallation(installationId, 0);
        return ok();
    }

    synchronized JsonObject resetPassword(String email) {
        if (userByEmail(email) == null) {
            throw new Fail(404, 101, "Account does not exist");
        }
        return ok();
    }

    synchronized JsonObject checkEmailExists(String email) {
        if (userByEmail(email) == null) {
            throw new Fail(404, 101, "Account does not exist");
        }
        return obj("result", email.toLowerCase());
    }

    synchronized JsonObject checkEmailValidForRegister(long eventId, String email) {
        event(eventId);
        if (email == null || email.isEmpty()) {
            throw new Fail(422, 0, "Email is required");
        }
        if (userByEmail(email) != null) {
            throw new Fail(422, 105, "Email already exists");
        }
        return ok();
    }

    synchronized JsonObject userInfo(long userId) {
        return userInfoView(user(userId));
    }

    synchronized JsonObject updateUserInfo(long me, JsonObject body) {
        JsonObject u = user(me);
        JsonObject info = u.getAsJsonObject("userInfo");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("userId")) {
                info.add(e.getKey(), e.getValue());
            }
        }
        if (body.has("interestList") && !body.has("interests")) {
            info.remove("interests");
        } else if (body.has("interests") && !body.has("interestList")) {
            info.remove("interestList");
        }
        normalizeUserInfo(u, info);
        return ok();
    }

    synchronized JsonObject uploadAvatar(long me, String extension, byte[] data) {
        String name = "avatars/" + me + "-" + (nextId++) + "." + extension;
        uploads.put(name, data);
        JsonObject info = user(me).getAsJsonObject("userInfo");
        info.addProperty("avatar", base + "/images/" + name);
        return obj("result", str(info, "avatar"));
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    synchronized JsonObject registerInstallation(long eventId, String deviceId, String deviceType) {
        for (JsonObject i : installations) {
            if (deviceId != null && deviceId.equals(str(i, "deviceId")) && eventId == i.get("eventId").getAsLong()) {
                return i.deepCopy();
            }
        }
        JsonObject i = withId(obj("eventId", eventId, "deviceId", deviceId, "deviceType", deviceType));
        installations.add(i);
        return i.deepCopy();
    }

    synchronized JsonArray installations() {
        JsonArray a = new JsonArray();
        installations.forEach(i -> a.add(i.deepCopy()));
        return a;
    }

    synchronized JsonObject setDeviceToken(long installationId, String deviceToken) {
        JsonObject i = find(installations, x -> x.get("id").getAsLong() == installationId);
        if (i == null) {
            throw new Fail(404, 0, "Installation not found");
        }
        i.addProperty("deviceToken", deviceToken);
        return ok();
    }

    synchronized JsonObject invite(long me, JsonObject body) {
        body.addProperty("userId", me);
        invitations.add(withId(body));
        return ok();
    }

    synchronized JsonArray invitations() {
        return Json.copies(invitations, i -> true);
    }

    // ---------------------------------------------------------------- event content

    synchronized JsonObject appConfig(long id) {
        JsonObject c = configs.get(id);
        if (c == null) {
            throw new Fail(404, 0, "App config not found");
        }
        return c.deepCopy();
    }

    synchronized void editEvent(long eventId, java.util.function.Consumer<JsonObject> edit) {
        edit.accept(event(eventId));
    }

    synchronized void editAppConfig(long configId, java.util.function.Consumer<JsonObject> edit) {
        appConfig(configId);
        edit.accept(configs.get(configId));
    }

    /** One element that is both the Event and the EventInfo. */
    synchronized JsonArray eventInfo(long eventId) {
        JsonObject e = event(eventId);
        JsonObject info = e.deepCopy();
        for (String key : EVENT_CONTENT) {
            info.remove(key);
        }
        for (JsonObject d : list(info, "dates")) {
            d.addProperty("eventId", eventId);
        }
        JsonArray sessions = new JsonArray();
        for (JsonObject s : list(e, "sessions")) {
            sessions.add(sessionView(e, s, null, true));
        }
        info.add("sessions", sessions);
        JsonArray floorPlans = new JsonArray();
        for (JsonObject f : list(e, "floorPlans")) {
            floorPlans.add(floorPlanView(e, f, true));
        }
        info.add("floorPlans", floorPlans);
        for (JsonObject f : list(info, "faqs")) {
            f.addProperty("eventId", eventId);
        }
        if (!info.has("customInfo")) {
            info.add("customInfo", new JsonArray());
        }
        JsonArray a = new JsonArray();
        a.add(info);
        return a;
    }

    /** One EventDate per event day, each with the tracks and the sessions starting that day. */
    synchronized JsonArray agenda(long eventId, Long caller) {
        JsonObject e = event(eventId);
        JsonArray result = new JsonArray();
        int index = 0;
        List<JsonObject> tracks = list(e, "tracks");
        tracks.sort(Comparator.comparingLong(t -> t.has("seq") ? t.get("seq").getAsLong() : 0));
        for (JsonObject d : list(e, "dates")) {
            Instant start = instant(str(d, "start"));
            Instant end = instant(str(d, "end"));
            JsonArray dayTracks = new JsonArray();
            for (JsonObject t : tracks) {
                JsonObject track = t.deepCopy();
                track.addProperty("eventId", eventId);
                JsonArray sessions = new JsonArray();
                for (JsonObject s : list(e, "sessions")) {
                    Instant at = instant(str(s, "start"));
                    if (same(s.get("trackId"), t.get("id")) && at != null && !at.isBefore(start) && at.isBefore(end)) {
                        sessions.add(sessionView(e, s, caller, true));
                    }
                }
                track.add("sessions", sessions);
                dayTracks.add(track);
            }
            JsonObject day = obj("id", eventId * 1000 + (++index), "eventId", eventId);
            day.add("start", d.get("start"));
            day.add("end", d.get("end"));
            day.add("tracks", dayTracks);
            result.add(day);
        }
        return result;
    }

    synchronized JsonObject speakers(long eventId, Long caller) {
        JsonObject e = event(eventId);
        JsonArray results = new JsonArray();
        for (JsonObject sp : list(e, "speakers")) {
            results.add(speakerView(e, sp, caller, true));
        }
        return obj("total", results.size(), "results", results);
    }

    synchronized JsonArray partners(long eventId) {
        JsonObject e = event(eventId);
        JsonArray result = new JsonArray();
        for (JsonObject p : list(e, "partners")) {
            JsonObject v = p.deepCopy();
            v.remove("levelId");
            v.remove("categoryIds");
            v.remove("floorPlanIds");
            if (p.has("levelId")) {
                v.add("level", withEvent(byId(list(e, "levels"), p.get("levelId")), eventId));
            }
            JsonArray categories = new JsonArray();
            for (JsonElement id : arr(p, "categoryIds")) {
                categories.add(byId(list(e, "categories"), id).deepCopy());
            }
            v.add("categories", categories);
            JsonArray floorPlans = new JsonArray();
            for (JsonElement id : arr(p, "floorPlanIds")) {
                floorPlans.add(floorPlanView(e, byId(list(e, "floorPlans"), id), true));
            }
            v.add("floorPlans", floorPlans);
            for (String key : new String[]{"collaterals", "customInfo"}) {
                if (!v.has(key)) {
                    v.add(key, new JsonArray());
                }
            }
            result.add(v);
        }
        return result;
    }

    synchronized JsonArray games(long eventId, Long caller, boolean includeGamePoint) {
        JsonObject e = event(eventId);
        JsonArray result = new JsonArray();
        for (JsonObject g : list(e, "games")) {
            JsonObject v = g.deepCopy();
            JsonArray objectives = new JsonArray();
            for (JsonObject o : list(g, "gameObjectives")) {
                JsonObject ov = o.deepCopy();
                ov.remove("completedBy");
                ov.remove("interestPointId");
                boolean done = caller != null && contains(arr(o, "completedBy"), caller);
                ov.addProperty("completed", done);
                if (!done) {
                    ov.remove("completedTime");
                }
                if (includeGamePoint && o.has("interestPointId")) {
                    ov.add("interestPoint", pointView(e, o.get("interestPointId").getAsLong()));
                }
                objectives.add(ov);
            }
            v.add("gameObjectives", objectives);
            result.add(v);
        }
        return result;
    }

    synchronized JsonArray surveys(long eventId, long caller, boolean onlyStarted) {
        JsonObject e = event(eventId);
        JsonArray result = new JsonArray();
        for (JsonObject s : list(e, "surveys")) {
            Instant start = instant(str(s, "startTime"));
            if (onlyStarted && start != null && start.isAfter(Instant.now())) {
                continue;
            }
            JsonObject v = s.deepCopy();
            v.addProperty("eventId", eventId);
            boolean answered = false;
            for (JsonObject q : list(v, "surveyQuestions")) {
                q.add("surveyId", s.get("id"));
                answered |= find(answers, a -> same(a.get("userId"), new JsonPrimitive(caller))
                        && same(a.get("surveyQuestionId"), q.get("id"))) != null;
            }
            v.addProperty("hasAnswered", answered);
            result.add(v);
        }
        return result;
    }

    synchronized JsonArray saveSurveyAnswers(JsonArray body, Long caller) {
        JsonArray result = new JsonArray();
        for (JsonElement el : body) {
            JsonObject a = withId(el.getAsJsonObject().deepCopy());
            if (caller != null) {
                a.addProperty("userId", caller);
            }
            a.addProperty("created", Json.date(Instant.now()));
            answers.add(a);
            result.add(a.deepCopy());
        }
        return result;
    }

    synchronized JsonArray surveyAnswers() {
        return Json.copies(answers, a -> true);
    }

    synchronized JsonArray announcements(JsonObject filter) {
        return Json.filter(announcements, filter, null);
    }

    /** Adds an announcement and publishes it on event_{eventId}. */
    synchronized JsonObject addAnnouncement(JsonObject a) {
        long eventId = a.get("eventId").getAsLong();
        JsonObject e = event(eventId);
        withId(a);
        if (!a.has("created")) {
            a.addProperty("created", Json.date(Instant.now()));
        }
        announcements.add(a);
        String title = str(a, "author") != null ? str(a, "author") : str(e, "name");
        realtime.publish("event_" + eventId, notice("announcement", str(a, "text"), title, title, 0,
                a.get("id").getAsLong()));
        return a.deepCopy();
    }

    /** The event-wide headline of a guest: the latest announcement. */
    synchronized JsonArray eventMessageHeadlines(long eventId) {
        JsonObject e = event(eventId);
        JsonArray result = new JsonArray();
        JsonObject latest = null;
        for (JsonObject a : announcements) {
            if (a.get("eventId").getAsLong() == eventId
                    && (latest == null || str(a, "created").compareTo(str(latest, "created")) > 0)) {
                latest = a;
            }
        }
        if (latest != null) {
            String author = str(latest, "author") != null ? str(latest, "author") : str(e, "name");
            JsonObject related = obj("id", 0, "relationshipStatus", 0, "userInfo", obj("fullName", author));
            JsonObject h = obj("id", latest.get("id").getAsLong(), "isRead", false, "relatedUser", related,
                    "text", str(latest, "text"), "type", "announcement", "sourceId", latest.get("id").getAsLong(),
                    "author", author);
            h.add("lastUpdated", latest.get("created"));
            h.add("image", latest.get("picture"));
            result.add(h);
        }
        return result;
    }

    // ---------------------------------------------------------------- favourites and ratings

    synchronized JsonArray favoriteSessions(long me, Long eventId) {
        return Json.copies(favorites, f -> f.get("userId").getAsLong() == me
                && (eventId == null || f.get("eventId").getAsLong() == eventId));
    }

    synchronized JsonObject addFavoriteSession(long me, long sessionId) {
        JsonObject event = eventOfSession(sessionId);
        JsonObject f = find(favorites, x -> x.get("userId").getAsLong() == me && x.get("sessionId").getAsLong() == sessionId);
        if (f == null) {
            f = withId(obj("userId", me, "sessionId", sessionId, "eventId", event.get("id").getAsLong()));
            favorites.add(f);
        }
        return f.deepCopy();
    }

    synchronized JsonObject deleteFavoriteSession(long me, long sessionId) {
        int before = favorites.size();
        favorites.removeIf(x -> x.get("userId").getAsLong() == me && x.get("sessionId").getAsLong() == sessionId);
        return obj("count", before - favorites.size());
    }

    synchronized JsonArray sessionRatings(JsonObject filter) {
        return Json.filter(ratings, filter, (rating, relation) -> {
            if (relation.equals("session")) {
                long sessionId = rating.get("sessionId").getAsLong();
                JsonObject e = eventOfSession(sessionId);
                rating.add("session", sessionView(e, byId(list(e, "sessions"), new JsonPrimitive(sessionId)), null, true));
            }
        });
    }

    /** Creates or replaces the caller's rating of a session; the rater is the caller. */
    synchronized JsonObject putSessionRating(long me, JsonObject body) {
        long sessionId = body.get("sessionId").getAsLong();
        eventOfSession(sessionId);
        String now = Json.date(Instant.now());
        JsonObject r = find(ratings, x -> str(x, "rater").equals(String.valueOf(me)) && x.get("sessionId").getAsLong() == sessionId);
        if (r == null) {
            r = withId(obj("rater", String.valueOf(me), "sessionId", sessionId, "created", now, "createdBy", me));
            ratings.add(r);
        }
        r.add("rating", body.get("rating"));
        r.addProperty("lastUpdated", now);
        r.addProperty("lastUpdatedBy", me);
        return r.deepCopy();
    }

    // ---------------------------------------------------------------- people

    synchronized JsonArray relationships(long me) {
        JsonArray result = new JsonArray();
        for (JsonObject c : contacts) {
            long other = partner(c, me);
            if (other != 0) {
                result.add(relationshipView(me, user(other)));
            }
        }
        return result;
    }

    synchronized JsonObject deleteRelationship(long me, long other) {
        for (JsonObject c : configs.values()) {
            if (c.has("defaultContactId") && !c.get("defaultContactId").isJsonNull()
                    && c.get("defaultContactId").getAsLong() == other) {
                throw new Fail(422, 111, "The default contact cannot be deleted");
            }
        }
        JsonObject c = contact(me, other);
        if (c == null) {
            throw new Fail(404, 0, "Relationship not found");
        }
        contacts.remove(c);
        return ok();
    }

    synchronized JsonArray receivedRelationshipRequests(long me) {
        JsonArray result = new JsonArray();
        for (JsonObject r : requests) {
            if (r.get("to").getAsLong() == me && !r.has("state")) {
                JsonObject v = obj("id", r.get("id").getAsLong(), "requester", userInfoView(user(r.get("from").getAsLong())),
                        "accept", false);
                v.add("location", r.get("location"));
                v.add("timezone", r.get("timezone"));
                result.add(v);
            }
        }
        return result;
    }

    synchronized JsonObject sendRelationshipRequest(long me, long to, JsonObject body) {
        JsonObject recipient = user(to);
        if (to == me) {
            throw new Fail(422, 0, "A request to oneself is not allowed");
        }
        if (contact(me, to) != null) {
            throw new Fail(422, 0, "Already in contacts");
        }
        JsonObject r = find(requests, x -> x.get("from").getAsLong() == me && x.get("to").getAsLong() == to && !x.has("state"));
        if (r == null) {
            r = withId(obj("from", me, "to", to, "created", Json.date(Instant.now())));
            r.add("location", body.has("location") ? body.get("location") : user(me).getAsJsonObject("userInfo").get("currentLocation"));
            r.add("timezone", body.get("timezone"));
            requests.add(r);
            String name = fullName(user(me));
            publishTo(recipient, notice("relationshipRequest", name + " sent you a relationship request", name, name, me,
                    r.get("id").getAsLong()));
        }
        return ok();
    }

    synchronized JsonObject respondRelationshipRequest(long me, long requestId, boolean accept) {
        JsonObject r = find(requests, x -> x.get("id").getAsLong() == requestId && x.get("to").getAsLong() == me && !x.has("state"));
        if (r == null) {
            throw new Fail(404, 0, "Relationship request not found");
        }
        long from = r.get("from").getAsLong();
        r.addProperty("state", accept ? "accepted" : "declined");
        if (!accept) {
            return obj("relationshipId", 0);
        }
        if (contact(me, from) == null) {
            JsonObject c = obj("users", pair(me, from), "timeMet", Json.date(Instant.now()));
            c.add("locationMet", r.get("location"));
            c.add("timezone", r.get("timezone"));
            contacts.add(c);
        }
        String name = fullName(user(me));
        publishTo(user(from), notice("relationshipRequestAccepted", name + " accepted your relationship request", name,
                name, me, requestId));
        return obj("relationshipId", from);
    }

    /** Other attendees who can be discovered, each with the caller's relationship status. */
    synchronized JsonArray discover(long me, int limit, int offset) {
        return page(people(me, u -> !u.getAsJsonObject("userInfo").has("discoverable")
                || u.getAsJsonObject("userInfo").get("discoverable").getAsBoolean()), limit, offset);
    }

    synchronized JsonObject discoverCount(long me, int limit, int offset) {
        return obj("count", discover(me, limit, offset).size());
    }

    synchronized JsonArray searchEventUsers(long me, long eventId, String keyword, int limit, int offset) {
        event(eventId);
        String k = keyword == null ? "" : keyword.toLowerCase();
        return page(people(me, u -> {
            JsonObject i = u.getAsJsonObject("userInfo");
            for (String key : new String[]{"fullName", "organization", "title", "email"}) {
                if (str(i, key) != null && str(i, key).toLowerCase().contains(k)) {
                    return true;
                }
            }
            return k.isEmpty();
        }), limit, offset);
    }

    synchronized JsonArray eventAttendees(long me, long eventId, String role) {
        event(eventId);
        return people(me, u -> role.equals(str(u, "role")));
    }

    // ---------------------------------------------------------------- messages and notes

    /** Stores a message with its recipient and publishes it on the recipient's channel. */
    synchronized JsonObject sendMessage(long me, long to, String text, String sentTime) {
        JsonObject recipient = user(to);
        Instant sent = instant(sentTime);
        if (sent == null && sentTime != null && sentTime.matches("\\d{10,}")) {
            sent = Instant.ofEpochMilli(Long.parseLong(sentTime));
        }
        String now = Json.date(Instant.now());
        JsonObject m = withId(obj("authorId", me, "recipientId", to, "text", text,
                "sentTime", sent != null ? Json.date(sent) : now, "created", now));
        messages.add(m);
        String name = fullName(user(me));
        publishTo(recipient, notice("privateMessage", text, name, name, me, m.get("id").getAsLong()));
        return ok();
    }

    /** The conversation with one user, newest first. */
    synchronized JsonArray messages(long me, long other, int limit, int offset) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            long a = m.get("authorId").getAsLong();
            long b = m.get("recipientId").getAsLong();
            if ((a == me && b == other) || (a == other && b == me)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> str(m, "sentTime")).thenComparing(m -> m.get("id").getAsLong()).reversed());
        JsonArray all = new JsonArray();
        list.forEach(m -> all.add(m.deepCopy()));
        return page(all, limit, offset);
    }

    /** One headline per conversation and one of the announcements, newest first; a conversation's id is the other user's id. */
    synchronized JsonArray messageHeadlines(long me) {
        Map<Long, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : messages) {
            long a = m.get("authorId").getAsLong();
            long b = m.get("recipientId").getAsLong();
            long other = a == me ? b : b == me ? a : 0;
            if (other != 0 && m.get("id").getAsLong() > hiddenUpTo.getOrDefault(me + ":" + other, 0L)) {
                JsonObject prev = last.get(other);
                if (prev == null || str(m, "sentTime").compareTo(str(prev, "sentTime")) >= 0) {
                    last.put(other, m);
                }
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : last.entrySet()) {
            JsonObject m = e.getValue();
            JsonObject other = user(e.getKey());
            long id = m.get("id").getAsLong();
            boolean read = m.get("authorId").getAsLong() == me || readUpTo.getOrDefault(me + ":" + e.getKey(), 0L) >= id;
            JsonObject h = obj("id", e.getKey(), "isRead", read, "relatedUser", relationshipView(me, other),
                    "text", str(m, "text"), "type", "privateMessage", "sourceId", id, "author", fullName(other));
            h.add("lastUpdated", m.get("sentTime"));
            h.add("image", other.getAsJsonObject("userInfo").get("avatar"));
            result.add(h);
        }
        // The event's announcements: one headline, read once the user has read up to the latest,
        // hidden once deleted until a newer announcement comes.
        for (JsonElement el : eventMessageHeadlines(eventOf(me))) {
            JsonObject h = el.getAsJsonObject();
            h.addProperty("isRead", readUpTo.getOrDefault(me + ":announcements", 0L) >= h.get("sourceId").getAsLong());
            if (h.get("sourceId").getAsLong() > hiddenUpTo.getOrDefault(me + ":" + h.get("id").getAsLong(), 0L)) {
                result.add(h);
            }
        }
        result.sort(Comparator.comparing((JsonObject h) -> str(h, "lastUpdated")).reversed());
        JsonArray a = new JsonArray();
        result.forEach(a::add);
        return a;
    }

    /** Marks read the conversation with relatedUser, or the headline whose last message is sourceId. */
    synchronized JsonObject markHeadlinesRead(long me, Long relatedUser, Long sourceId) {
        for (JsonObject m : messages) {
            long a = m.get("authorId").getAsLong();
            long b = m.get("recipientId").getAsLong();
            long other = a == me ? b : b == me ? a : 0;
            long id = m.get("id").getAsLong();
            if (other != 0 && ((relatedUser != null && other == relatedUser) || (sourceId != null && id == sourceId))) {
                readUpTo.merge(me + ":" + other, relatedUser != null ? id : sourceId, Math::max);
            }
        }
        if (sourceId != null && find(announcements, a -> a.get("id").getAsLong() == sourceId) != null) {
            readUpTo.merge(me + ":announcements", sourceId, Math::max);
        }
        return ok();
    }

    synchronized JsonObject deleteMessageHeadline(long me, long other) {
        for (JsonElement h : messageHeadlines(me)) {
            if (h.getAsJsonObject().get("id").getAsLong() == other) {
                hiddenUpTo.put(me + ":" + other, h.getAsJsonObject().get("sourceId").getAsLong());
                return ok();
            }
        }
        throw new Fail(404, 0, "Message headline not found");
    }

    synchronized JsonArray notes(long me, Long relatedUser) {
        JsonArray result = new JsonArray();
        for (JsonObject n : notes) {
            long related = n.get("relatedUser").getAsLong();
            if (n.get("owner").getAsLong() == me && (relatedUser == null || related == relatedUser)) {
                JsonObject v = obj("id", n.get("id").getAsLong(), "text", str(n, "text"), "relatedUser", userInfoView(user(related)));
                v.add("lastUpdated", n.get("lastUpdated"));
                result.add(v);
            }
        }
        return result;
    }

    /** A user keeps one note per related user: this creates or replaces it. */
    synchronized JsonObject updateNote(long me, long relatedUser, String text) {
        user(relatedUser);
        JsonObject n = find(notes, x -> x.get("owner").getAsLong() == me && x.get("relatedUser").getAsLong() == relatedUser);
        if (n == null) {
            n = withId(obj("owner", me, "relatedUser", relatedUser));
            notes.add(n);
        }
        n.addProperty("text", text);
        n.addProperty("lastUpdated", Json.date(Instant.now()));
        return ok();
    }

    synchronized JsonObject deleteNote(long me, long noteId) {
        if (!notes.removeIf(n -> n.get("id").getAsLong() == noteId && n.get("owner").getAsLong() == me)) {
            throw new Fail(404, 0, "Note not found");
        }
        return ok();
    }

    // ---------------------------------------------------------------- badges

    synchronized JsonObject badge(long me) {
        JsonObject b = find(badges, x -> x.has("userId") && x.get("userId").getAsLong() == me);
        if (b == null) {
            throw new Fail(404, 0, "Insctance not found");
        }
        JsonObject v = b.deepCopy();
        v.remove("userId");
        return v;
    }

    synchronized JsonObject syncBadge(long me, String identity) {
        JsonObject b = badgeOf(identity, false);
        if (b == null || !b.get("active").getAsBoolean()) {
            throw new Fail(422, 901, "The badge is not active for this event");
        }
        JsonObject own = find(badges, x -> x.has("userId") && x.get("userId").getAsLong() == me);
        if (b.has("userId") && b.get("userId").getAsLong() != me) {
            throw new Fail(422, 801, "The badge is already synced to another attendee");
        }
        if (own == b) {
            throw new Fail(422, 803, "The badge is already synced to this attendee");
        }
        if (own != null) {
            throw new Fail(422, 802, "The attendee already has a badge");
        }
        b.addProperty("userId", me);
        return ok();
    }

    /**
     * The badge ids that the caller's badge met become contacts of the caller, and each side gets
     * a contactExchange notice.
     */
    synchronized JsonObject uploadContactExchange(long me, String identity, JsonElement body) {
        JsonObject own = badgeOf(identity, false);
        if (own == null || !own.has("userId") || own.get("userId").getAsLong() != me
                || !own.get("active").getAsBoolean() || own.get("returned").getAsBoolean()) {
            throw new Fail(422, 904, "You have no active badge");
        }
        JsonArray met = body.isJsonObject() ? arr(body.getAsJsonObject(), "contacts") : new JsonArray();
        int count = 0;
        for (JsonElement id : met) {
            JsonObject other = badgeOf(id.getAsString(), false);
            if (other == null || !other.has("userId") || other.get("userId").getAsLong() == me) {
                continue;
            }
            long otherId = other.get("userId").getAsLong();
            if (contact(me, otherId) == null) {
                contacts.add(obj("users", pair(me, otherId), "timeMet", Json.date(Instant.now())));
            }
            count++;
            String myName = fullName(user(me));
            String otherName = fullName(user(otherId));
            publishTo(user(otherId), notice("contactExchange", "You exchanged contacts with " + myName, myName, myName, me, me));
            publishTo(user(me), notice("contactExchange", "You exchanged contacts with " + otherName, otherName, otherName,
                    otherId, otherId));
        }
        return obj("result", String.valueOf(count));
    }

    // ---------------------------------------------------------------- views

    private JsonObject userView(JsonObject u, String token) {
        JsonObject v = obj("id", u.get("id").getAsLong(), "email", str(u, "email"), "userInfo", userInfoView(u));
        // LoopBack rejects an access token once its ttl in seconds has passed, but here the ttl is
        // only reported: tokens keeps every issued token until logout removes it, so userForToken
        // keeps accepting it no matter how old it is.
        v.add("token", obj("value", token, "ttl", 1_209_600, "created", Json.date(Instant.now())));
        return v;
    }

    private JsonObject userInfoView(JsonObject u) {
        return u.getAsJsonObject("userInfo").deepCopy();
    }

    private JsonObject relationshipView(long me, JsonObject other) {
        long otherId = other.get("id").getAsLong();
        JsonObject v = obj("id", otherId, "relationshipStatus", status(me, otherId), "userInfo", userInfoView(other),
                "role", str(other, "role"));
        JsonObject c = contact(me, otherId);
        if (c != null) {
            v.add("timeMet", c.get("timeMet"));
            v.add("locationMet", c.get("locationMet"));
            v.add("timezone", c.get("timezone"));
        }
        return v;
    }

    private JsonObject sessionView(JsonObject e, JsonObject s, Long caller, boolean withSpeakers) {
        JsonObject v = s.deepCopy();
        v.remove("trackId");
        v.remove("speakerIds");
        long eventId = e.get("id").getAsLong();
        v.addProperty("eventId", eventId);
        JsonObject track = byId(list(e, "tracks"), s.get("trackId"));
        if (track != null) {
            v.add("track", track.get("name"));
        }
        if (withSpeakers) {
            JsonArray speakers = new JsonArray();
            for (JsonElement id : arr(s, "speakerIds")) {
                speakers.add(speakerView(e, byId(list(e, "speakers"), id), caller, false));
            }
            v.add("speakers", speakers);
        }
        if (s.has("interestPointId")) {
            v.add("interestPoint", pointView(e, s.get("interestPointId").getAsLong()));
        }
        long sessionId = s.get("id").getAsLong();
        v.addProperty("isFavorite", caller != null && find(favorites,
                f -> f.get("userId").getAsLong() == caller && f.get("sessionId").getAsLong() == sessionId) != null);
        if (!v.has("customInfo")) {
            v.add("customInfo", new JsonArray());
        }
        return v;
    }

    private JsonObject speakerView(JsonObject e, JsonObject sp, Long caller, boolean withSessions) {
        JsonObject v = sp.deepCopy();
        long userId = sp.has("userId") ? sp.get("userId").getAsLong() : 0;
        v.addProperty("relationshipStatus", caller == null || userId == 0 ? 0 : status(caller, userId));
        if (withSessions) {
            JsonArray sessions = new JsonArray();
            for (JsonObject s : list(e, "sessions")) {
                if (contains(arr(s, "speakerIds"), sp.get("id").getAsLong())) {
                    sessions.add(sessionView(e, s, caller, false));
                }
            }
            v.add("sessions", sessions);
        }
        return v;
    }

    private JsonObject floorPlanView(JsonObject e, JsonObject f, boolean withPoints) {
        JsonObject v = f.deepCopy();
        v.addProperty("eventId", e.get("id").getAsLong());
        if (withPoints) {
            for (JsonObject p : list(v, "interestPoints")) {
                p.add("floorPlanId", f.get("id"));
            }
        } else {
            v.remove("interestPoints");
        }
        return v;
    }

    /** An interest point with its floor plan (without the plan's other points). */
    private JsonObject pointView(JsonObject e, long pointId) {
        for (JsonObject f : list(e, "floorPlans")) {
            for (JsonObject p : list(f, "interestPoints")) {
                if (p.get("id").getAsLong() == pointId) {
                    JsonObject v = p.deepCopy();
                    v.add("floorPlanId", f.get("id"));
                    v.add("floorPlan", floorPlanView(e, f, false));
                    return v;
                }
            }
        }
        return null;
    }

    private static JsonObject notice(String type, String text, String title, String senderName, long senderId, long objectId) {
        return obj("type", type, "text", text, "title", title, "senderName", senderName, "senderId", senderId,
                "objectId", objectId);
    }

    /** Publishes on {userId}_{eventId}, the channel the app subscribes for a signed-in user. */
    private void publishTo(JsonObject user, JsonObject notice) {
        long userId = user.get("id").getAsLong();
        realtime.publish(userId + "_" + eventOf(userId), notice);
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject event(long eventId) {
        JsonObject e = events.get(eventId);
        if (e == null) {
            throw new Fail(404, 0, "Event not found");
        }
        return e;
    }

    private JsonObject eventOfSession(long sessionId) {
        for (JsonObject e : events.values()) {
            if (byId(list(e, "sessions"), new JsonPrimitive(sessionId)) != null) {
                return e;
            }
        }
        throw new Fail(404, 0, "Session not found");
    }

    /** The event of a user: its seed "eventId", else the first event. */
    synchronized long eventOf(long userId) {
        JsonObject u = user(userId);
        return u.has("eventId") && !u.get("eventId").isJsonNull() ? u.get("eventId").getAsLong() : events.isEmpty() ? 0 : events.keySet().iterator().next();
    }

    private JsonObject user(long id) {
        JsonObject u = users.get(id);
        if (u == null) {
            throw new Fail(404, 0, "User not found");
        }
        return u;
    }

    private JsonObject userByEmail(String email) {
        return email == null ? null : find(new ArrayList<>(users.values()), u -> email.equalsIgnoreCase(str(u, "email")));
    }

    private JsonObject userByProvider(String provider, String externalId) {
        return externalId == null ? null : find(new ArrayList<>(users.values()), u -> externalId.equals(str(u, provider + "Id")));
    }

    private JsonObject contact(long a, long b) {
        return find(contacts, c -> partner(c, a) == b);
    }

    private static long partner(JsonObject contact, long me) {
        JsonArray pair = contact.getAsJsonArray("users");
        long a = pair.get(0).getAsLong();
        long b = pair.get(1).getAsLong();
        return a == me ? b : b == me ? a : 0;
    }

    private int status(long me, long other) {
        if (contact(me, other) != null) {
            return 2;
        }
        return find(requests, r -> r.get("from").getAsLong() == me && r.get("to").getAsLong() == other && !r.has("state")) != null ? 1 : 0;
    }

    private JsonArray people(long me, Predicate<JsonObject> which) {
        JsonArray result = new JsonArray();
        for (JsonObject u : users.values()) {
            if (u.get("id").getAsLong() != me && which.test(u)) {
                result.add(relationshipView(me, u));
            }
        }
        return result;
    }

    private JsonObject badgeOf(String identity, boolean create) {
        JsonObject b = find(badges, x -> str(x, "identity").equals(identity));
        if (b == null && create) {
            b = obj("identity", identity, "active", true, "returned", false);
            badges.add(b);
        }
        return b;
    }

    private String issueToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    private void linkInstallation(String installationId, long userId) {
        for (JsonObject i : installations) {
            if (installationId != null && installationId.equals(i.get("id").getAsString())) {
                i.addProperty("userId", userId);
            }
        }
    }

    /** Keeps UserInfo.id = userId = the user's id, and fills fullName, names, email and interests. */
    private static void normalizeUserInfo(JsonObject u, JsonObject info) {
        long id = u.get("id").getAsLong();
        info.addProperty("id", id);
        info.addProperty("userId", id);
        if (!info.has("email") && u.has("email")) {
            info.add("email", u.get("email"));
        }
        String first = str(info, "firstname");
        String last = str(info, "lastname");
        if (str(info, "fullName") == null && (first != null || last != null)) {
            info.addProperty("fullName", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        } else if (str(info, "fullName") != null && first == null && last == null) {
            String full = str(info, "fullName").trim();
            int space = full.indexOf(' ');
            info.addProperty("firstname", space < 0 ? full : full.substring(0, space));
            info.addProperty("lastname", space < 0 ? "" : full.substring(space + 1));
        }
        if (info.has("interestList") && info.get("interestList").isJsonArray()) {
            List<String> items = new ArrayList<>();
            info.getAsJsonArray("interestList").forEach(x -> items.add(x.getAsString()));
            info.addProperty("interests", String.join(",", items));
        } else if (str(info, "interests") != null) {
            JsonArray items = new JsonArray();
            for (String x : str(info, "interests").split(",")) {
                if (!x.trim().isEmpty()) {
                    items.add(x.trim());
                }
            }
            info.add("interestList", items);
        }
        u.add("userInfo", info);
    }

    private static String fullName(JsonObject u) {
        String name = str(u.getAsJsonObject("userInfo"), "fullName");
        return name != null ? name : str(u, "email");
    }

    // ---------------------------------------------------------------- JSON helpers

    private JsonObject withId(JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", nextId++);
        }
        return o;
    }

    private static JsonObject ok() {
        return obj("result", "OK");
    }

    private static JsonObject withEvent(JsonObject o, long eventId) {
        if (o == null) {
            return null;
        }
        JsonObject v = o.deepCopy();
        v.addProperty("eventId", eventId);
        return v;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], Json.toJson(keyValues[i + 1]));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> result = new ArrayList<>();
        arr(o, key).forEach(x -> result.add(x.getAsJsonObject()));
        return result;
    }

    private static JsonObject byId(List<JsonObject> list, JsonElement id) {
        return id == null ? null : find(list, x -> same(x.get("id"), id));
    }

    private static JsonObject find(List<JsonObject> list, Predicate<JsonObject> test) {
        for (JsonObject o : list) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    private static boolean contains(JsonArray a, long value) {
        for (JsonElement x : a) {
            if (x.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    static boolean same(JsonElement a, JsonElement b) {
        return a != null && b != null && a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsString().equals(b.getAsString());
    }

    private static JsonArray pair(long a, long b) {
        JsonArray p = new JsonArray();
        p.add(a);
        p.add(b);
        return p;
    }

    private static JsonArray page(JsonArray all, int limit, int offset) {
        JsonArray result = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && result.size() < limit; i++) {
            result.add(all.get(i));
        }
        return result;
    }

    static Instant instant(String iso) {
        try {
            return iso == null ? null : Instant.parse(iso);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
