/* Stand-in for the SignalA SignalR client (com.zsoft.SignalA, not served): the states of a connection. */
package com.zsoft.SignalA;

public enum ConnectionState {
    Connecting,
    Connected,
    Reconnecting,
    Disconnecting,
    Disconnected
}
