/* Stand-in for the JsBridge library com.github.lzyzsd.jsbridge (not served): the handler for messages the page sends
   without a handler name (WebViewJavascriptBridge.send); it answers with a fixed text. */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
