/* Stand-in for the SignalA SignalR client (com.zsoft.SignalA, not served): the client side of one server hub. */
package com.zsoft.SignalA.Hubs;

public interface IHubProxy {
    /** Runs the callback each time the server calls this client method (names are matched without case). */
    void On(String eventName, HubOnDataCallback callback);
}
