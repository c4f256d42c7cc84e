/* Stand-in for the JsBridge library com.github.lzyzsd.jsbridge (not served): handles a message sent from the page;
   the answer, if the page asked for one, goes back through function. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
