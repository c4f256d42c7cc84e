/* Stand-in for the SignalA SignalR client (com.zsoft.SignalA, not served): a connection's current state. */
package com.zsoft.SignalA.Transport;

import com.zsoft.SignalA.ConnectionState;

public class StateBase {
    private final ConnectionState state;

    public StateBase(ConnectionState state) {
        this.state = state;
    }

    public ConnectionState getState() {
        return state;
    }

    /** Running from Start until Stop or an error: connecting counts as running. */
    public boolean getIsRunning() {
        return state != ConnectionState.Disconnected;
    }
}
