/* Stand-in for the SignalA SignalR client (com.zsoft.SignalA, not served): a handler of one hub method's calls. */
package com.zsoft.SignalA.Hubs;

import org.json.JSONArray;

public abstract class HubOnDataCallback {
    /** The arguments the server called the method with. */
    public abstract void OnReceived(JSONArray args);
}
