/* Part of the backend stand-in (see Backend): the live-update hub at signalr/, SignalR's long-polling protocol.
   negotiate hands out a connection token, connect opens it, poll waits (up to POLL_WAIT_MS) until messages are queued
   for the connection and answers {"C": cursor, "M": [{"H": hub, "M": method, "A": arguments}]}, abort closes it; a
   request on a token the hub does not know answers an error. The user of a connection is the one whose session id
   its latest request carried in the "onlineid" header; connections that stop polling are dropped. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class PushEndpoints {
    /** How long a poll waits on the server for messages. */
    static final long POLL_WAIT_MS = 5000;
    /** A connection that has not been polled for this long is dropped. */
    static final long DISCONNECT_TIMEOUT_MS = 30000;

    private static final Map<Backend, Hub> HUBS = new WeakHashMap<>();

    private PushEndpoints() {
    }

    /** The hub of this backend: its open connections, and messages sent to a user's connections. */
    public static synchronized Hub hub(Backend backend) {
        return HUBS.get(backend);
    }

    static void register(final Backend backend) {
        final Hub hub = new Hub(backend.state);
        synchronized (PushEndpoints.class) {
            HUBS.put(backend, hub);
        }

        backend.on("signalr/negotiate", request -> {
            Connection connection = new Connection();
            connection.seen(request);
            hub.expire();
            hub.connections.put(connection.token, connection);
            JsonObject answer = new JsonObject();
            answer.addProperty("Url", "/signalr");
            answer.addProperty("ConnectionToken", connection.token);
            answer.addProperty("ConnectionId", connection.id);
            answer.addProperty("KeepAliveTimeout", (Number) null);
            answer.addProperty("DisconnectTimeout", DISCONNECT_TIMEOUT_MS / 1000.0);
            answer.addProperty("TryWebSockets", false);
            answer.addProperty("ProtocolVersion", "1.3");
            answer.addProperty("LongPollDelay", 0.0);
            return answer;
        });

        backend.on("signalr/connect", request -> {
            Connection connection = hub.known(request);
            connection.connected = true;
            JsonObject answer = connection.take();
            answer.addProperty("S", 1);
            return answer;
        });

        backend.on("signalr/poll", request -> {
            Connection connection = hub.known(request);
            connection.waiting = true;
            try {
                long end = System.currentTimeMillis() + POLL_WAIT_MS;
                for (long left = POLL_WAIT_MS; connection.queue.isEmpty() && hub.connections.containsKey(connection.token) && left > 0;
                     left = end - System.currentTimeMillis()) {
                    // releases the state's lock while it waits: other requests and send() go on
                    hub.state.wait(left);
                }
            } finally {
                connection.waiting = false;
                connection.lastSeen = System.currentTimeMillis();
            }
            if (!hub.connections.containsKey(connection.token)) {
                throw new IllegalStateException("connection closed");
            }
            return connection.take();
        });

        backend.on("signalr/abort", request -> {
            hub.connections.remove(request.param("connectionToken"));
            hub.state.notifyAll();
            return new JsonObject();
        });
    }

    public static final class Hub {
        private final State state;
        private final Map<String, Connection> connections = new LinkedHashMap<>();

        Hub(State state) {
            this.state = state;
        }

        /** The signed-in accounts that have an open connection, one entry per connection. */
        public List<String> accounts() {
            synchronized (state) {
                expire();
                List<String> accounts = new ArrayList<>();
                for (Connection connection : connections.values()) {
                    String account = state.account(connection.session);
                    if (connection.connected && account != null) {
                        accounts.add(account);
                    }
                }
                return accounts;
            }
        }

        /** Calls a client method on every open connection of the account; answers how many connections it reached. */
        public int send(String account, String hubName, String method, Object... args) {
            synchronized (state) {
                int reached = 0;
                for (Connection connection : connections.values()) {
                    if (connection.connected && account.equals(state.account(connection.session))) {
                        JsonObject message = new JsonObject();
                        message.addProperty("H", hubName);
                        message.addProperty("M", method);
                        message.add("A", Backend.GSON.toJsonTree(args));
                        connection.queue.add(message);
                        reached++;
                    }
                }
                state.notifyAll();
                return reached;
            }
        }

        /** Forgets every connection, as a restarted server would: their next requests fail. */
        public void dropAll() {
            synchronized (state) {
                connections.clear();
                state.notifyAll();
            }
        }

        private Connection known(Backend.Request request) {
            Connection connection = connections.get(request.param("connectionToken"));
            if (connection == null) {
                throw new IllegalStateException("unknown connection token");
            }
            connection.seen(request);
            return connection;
        }

        private void expire() {
            long now = System.currentTimeMillis();
            for (Iterator<Connection> it = connections.values().iterator(); it.hasNext(); ) {
                Connection connection = it.next();
                if (!connection.waiting && now - connection.lastSeen > DISCONNECT_TIMEOUT_MS) {
                    it.remove();
                }
            }
        }
    }

    private static final class Connection {
        final String token = UUID.randomUUID().toString();
        final String id = UUID.randomUUID().toString();
        final List<JsonObject> queue = new ArrayList<>();
        String session;
        boolean connected;
        boolean waiting;
        long lastSeen;
        long cursor;

        void seen(Backend.Request request) {
            session = request.headers.get("onlineid");
            lastSeen = System.currentTimeMillis();
        }

        /** The queued messages, handed over once, with the cursor after them. */
        JsonObject take() {
            JsonArray messages = new JsonArray();
            for (JsonObject message : queue) {
                messages.add(message);
            }
            cursor += queue.size();
            queue.clear();
            JsonObject answer = new JsonObject();
            answer.addProperty("C", Long.toString(cursor));
            answer.add("M", messages);
            return answer;
        }
    }
}
