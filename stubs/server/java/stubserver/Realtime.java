package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the realtime messaging service: a log of published messages, each with a
 * timetoken (1/10 000 ms since the epoch, strictly increasing), read by the long-poll subscribe
 * calls of the PubNub 3.7 client.
 */
final class Realtime {
    /** A subscribe with nothing new answers empty after this long; the client then asks again. */
    private static final long POLL_MILLIS = 20_000;

    private final List<Object[]> log = new ArrayList<>(); // {Long timetoken, String channel, JsonObject message}
    private long lastTimetoken;
    private boolean closed;

    private long nextTimetoken(boolean publish) {
        long now = System.currentTimeMillis() * 10_000;
        lastTimetoken = Math.max(now, publish ? lastTimetoken + 1 : lastTimetoken);
        return lastTimetoken;
    }

    synchronized void publish(String channel, JsonObject message) {
        log.add(new Object[]{nextTimetoken(true), channel, message});
        notifyAll();
    }

    /** The answer of /time/0: [timetoken]. */
    synchronized JsonArray time() {
        JsonArray a = new JsonArray();
        a.add(nextTimetoken(false));
        return a;
    }

    /**
     * The answer of /subscribe/{key}/{channels}/0/{timetoken}. Timetoken 0 gets the current one at
     * once ([[], "tt"]); otherwise the call waits for messages after it on the channels and answers
     * [[messages], "last tt", "channel of each message"], or [[], "tt"] after the poll time.
     */
    synchronized JsonArray subscribe(Set<String> channels, long since) throws InterruptedException {
        if (since == 0) {
            return answer(new JsonArray(), nextTimetoken(false), null);
        }
        long deadline = System.currentTimeMillis() + POLL_MILLIS;
        while (true) {
            JsonArray messages = new JsonArray();
            StringBuilder names = new StringBuilder();
            long last = since;
            for (Object[] entry : log) {
                if ((Long) entry[0] > since && channels.contains(entry[1])) {
                    messages.add(((JsonElement) entry[2]).deepCopy());
                    names.append(names.length() > 0 ? "," : "").append(entry[1]);
                    last = (Long) entry[0];
                }
            }
            long wait = deadline - System.currentTimeMillis();
            if (messages.size() > 0 || wait <= 0 || closed) {
                return answer(messages, last, messages.size() > 0 ? names.toString() : null);
            }
            wait(wait);
        }
    }

    private static JsonArray answer(JsonArray messages, long timetoken, String channels) {
        JsonArray a = new JsonArray();
        a.add(messages);
        a.add(String.valueOf(timetoken));
        if (channels != null) {
            a.add(channels);
        }
        return a;
    }

    /** Ends waiting subscribes, so that the server can stop. */
    synchronized void close() {
        closed = true;
        notifyAll();
    }
}
