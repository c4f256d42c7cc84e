/* Stand-in for the SignalA SignalR client (com.zsoft.SignalA, not served): a hub connection over long polling.
   Start() negotiates, connects and then polls on a background thread; each hub message {"H": hub, "M": method,
   "A": arguments} that a poll brings goes to OnMessage and to the callbacks the hub's proxy registered for the method,
   on that thread. A failed request leaves the connection Disconnected and, after the transport's error delay, calls
   OnError; Stop() ends it without an error. Every request carries getHeaders(). */
package com.zsoft.SignalA.Hubs;

import android.content.Context;
import android.content.OperationApplicationException;

import com.zsoft.SignalA.ConnectionState;
import com.zsoft.SignalA.Transport.Longpolling.LongPollingTransport;
import com.zsoft.SignalA.Transport.StateBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class HubConnection {
    private final String url;
    private final LongPollingTransport transport;
    private final Map<String, HubProxy> proxies = new LinkedHashMap<String, HubProxy>();
    private StateBase currentState = new StateBase(ConnectionState.Disconnected);
    /** The run of Start that is current; a stopped run ends without reporting. */
    private Thread worker;
    private String token;

    public HubConnection(String url, Context context, LongPollingTransport transport) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.transport = transport;
    }

    public abstract void OnError(Exception exception);

    public abstract void OnMessage(String message);

    public abstract void OnStateChanged(StateBase oldState, StateBase newState);

    /** Headers sent with every request. */
    public Map<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    public synchronized StateBase getCurrentState() {
        return currentState;
    }

    public synchronized IHubProxy CreateHubProxy(String hubName) throws OperationApplicationException {
        if (currentState.getState() != ConnectionState.Disconnected) {
            throw new OperationApplicationException("Proxies cannot be added after the connection has been started.");
        }
        String key = hubName.toLowerCase(Locale.ROOT);
        HubProxy proxy = proxies.get(key);
        if (proxy == null) {
            proxy = new HubProxy();
            proxies.put(key, proxy);
        }
        return proxy;
    }

    public synchronized void Start() {
        if (currentState.getState() != ConnectionState.Disconnected) {
            return;
        }
        setState(ConnectionState.Connecting);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                connect(Thread.currentThread());
            }
        }, "SignalA-longpolling");
        worker.setDaemon(true);
        worker.start();
    }

    public void Stop() {
        final String stoppedToken;
        synchronized (this) {
            if (worker == null && currentState.getState() == ConnectionState.Disconnected) {
                return;
            }
            worker = null;
            stoppedToken = token;
            token = null;
            setState(ConnectionState.Disconnected);
        }
        transport.close();
        if (stoppedToken != null) {
            final Map<String, String> headers = headers();
            Thread abort = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        transport.abort(url, stoppedToken, connectionData(), headers);
                    } catch (Exception ignored) {
                        // the server drops the connection by itself when it is not polled
                    }
                }
            }, "SignalA-abort");
            abort.setDaemon(true);
            abort.start();
        }
    }

    private void connect(Thread self) {
        try {
            JSONObject negotiation = transport.negotiate(url, connectionData(), headers());
            String connectionToken = negotiation.getString("ConnectionToken");
            synchronized (this) {
                if (worker != self) {
                    return;
                }
                token = connectionToken;
            }
            JSONObject answer = transport.connect(url, connectionToken, connectionData(), headers());
            synchronized (this) {
                if (worker != self) {
                    return;
                }
                setState(ConnectionState.Connected);
            }
            while (true) {
                String cursor = answer.optString("C", "");
                receive(answer);
                synchronized (this) {
                    if (worker != self) {
                        return;
                    }
                }
                answer = transport.poll(url, connectionToken, connectionData(), cursor, headers());
                synchronized (this) {
                    if (worker != self) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            synchronized (this) {
                if (worker != self) {
                    return;
                }
                worker = null;
                token = null;
                setState(ConnectionState.Disconnected);
            }
            try {
                Thread.sleep(LongPollingTransport.ERROR_DELAY_MS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            OnError(e);
        }
    }

    private void receive(JSONObject answer) {
        JSONArray messages = answer.optJSONArray("M");
        if (messages == null) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            OnMessage(message.toString());
            HubProxy proxy;
            synchronized (this) {
                proxy = proxies.get(message.optString("H").toLowerCase(Locale.ROOT));
            }
            if (proxy != null) {
                proxy.invoke(message.optString("M"), message.optJSONArray("A"));
            }
        }
    }

    private void setState(ConnectionState state) {
        StateBase old = currentState;
        currentState = new StateBase(state);
        OnStateChanged(old, currentState);
    }

    private Map<String, String> headers() {
        return new HashMap<String, String>(getHeaders());
    }

    /** The hubs of this connection, as SignalR sends them: [{"name":"hub"}]. */
    private synchronized String connectionData() {
        JSONArray hubs = new JSONArray();
        for (String name : proxies.keySet()) {
            JSONObject hub = new JSONObject();
            try {
                hub.put("name", name);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            hubs.put(hub);
        }
        return hubs.toString();
    }

    private static final class HubProxy implements IHubProxy {
        private final Map<String, List<HubOnDataCallback>> callbacks = new HashMap<String, List<HubOnDataCallback>>();

        @Override
        public synchronized void On(String eventName, HubOnDataCallback callback) {
            String key = eventName.toLowerCase(Locale.ROOT);
            List<HubOnDataCallback> list = callbacks.get(key);
            if (list == null) {
                list = new ArrayList<HubOnDataCallback>();
                callbacks.put(key, list);
            }
            list.add(callback);
        }

        void invoke(String method, JSONArray args) {
            List<HubOnDataCallback> list;
            synchronized (this) {
                List<HubOnDataCallback> found = callbacks.get(method.toLowerCase(Locale.ROOT));
                list = found == null ? new ArrayList<HubOnDataCallback>() : new ArrayList<HubOnDataCallback>(found);
            }
            for (HubOnDataCallback callback : list) {
                callback.OnReceived(args);
            }
        }
    }
}
