/* Stand-in for the JsBridge library com.github.lzyzsd.jsbridge (not served): a WebView that exchanges messages with
   the page's window.WebViewJavascriptBridge through a small JS message queue.
   - Native to page: a message {handlerName, data, callbackId} or an answer {responseId, responseData} is handed to
     WebViewJavascriptBridge._handleMessageFromNative(json).
   - Page to native: the page queues its messages and loads yy://__QUEUE_MESSAGE__/ in a hidden frame; the web view
     client then asks for the queue (WebViewJavascriptBridge._fetchQueue()), which the page returns by loading
     yy://return/_fetchQueue/<url-encoded json array>. Each message goes to the handler registered under its
     handlerName (the default handler when it has none); an answer comes back for a callbackId, and a responseId
     answers a native callHandler/send.
   The bridge script is put into each page when it finishes loading; messages sent before that wait for it. */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";

    static final String SCHEME = "yy://";
    static final String RETURN_DATA = SCHEME + "return/";
    private static final String FETCH_QUEUE = "_fetchQueue";

    /** window.WebViewJavascriptBridge: init, send, registerHandler, callHandler and the two native entry points. */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);"
            + "var sendQueue=[],handlers={},callbacks={},receiveQueue=[],uniqueId=1;"
            + "function doSend(message,callback){"
            + "if(callback){var id='cb_'+(uniqueId++)+'_'+new Date().getTime();callbacks[id]=callback;message.callbackId=id;}"
            + "sendQueue.push(message);frame.src='yy://__QUEUE_MESSAGE__/';}"
            + "function dispatch(json){setTimeout(function(){"
            + "var message=JSON.parse(json),callback;"
            + "if(message.responseId){callback=callbacks[message.responseId];if(!callback){return;}"
            + "callback(message.responseData);delete callbacks[message.responseId];return;}"
            + "if(message.callbackId){var responseId=message.callbackId;"
            + "callback=function(data){doSend({responseId:responseId,responseData:data});};}"
            + "var handler=message.handlerName?handlers[message.handlerName]:bridge._messageHandler;"
            + "if(handler){handler(message.data,callback);}});}"
            + "var bridge=window.WebViewJavascriptBridge={"
            + "init:function(handler){bridge._messageHandler=handler;var queue=receiveQueue;receiveQueue=null;"
            + "for(var i=0;i<queue.length;i++){dispatch(queue[i]);}},"
            + "send:function(data,callback){doSend({data:data},callback);},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){doSend({handlerName:name,data:data},callback);},"
            + "_fetchQueue:function(){var json=JSON.stringify(sendQueue);sendQueue=[];"
            + "frame.src='yy://return/_fetchQueue/'+encodeURIComponent(json);},"
            + "_handleMessageFromNative:function(json){if(receiveQueue){receiveQueue.push(json);}else{dispatch(json);}}};"
            + "var ready=document.createEvent('Events');ready.initEvent('WebViewJavascriptBridgeReady');"
            + "ready.bridge=bridge;document.dispatchEvent(ready);})();";

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages sent before the page has the bridge; null once it has. */
    private List<JSONObject> startupMessages = new ArrayList<JSONObject>();
    private long uniqueId = 0;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** The handler for the page's WebViewJavascriptBridge.callHandler(handlerName, ...). */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler registered under handlerName; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /** Sends data to the page's default handler (the one given to WebViewJavascriptBridge.init). */
    public void send(String data) {
        doSend(null, data, null);
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** Called by BridgeWebViewClient when a page has loaded: puts the bridge in and sends the waiting messages. */
    void onPageLoaded() {
        // Uses the script held in this class, unlike JsBridge, which loads
        // WebViewJavascriptBridge.js from its assets. If the page already defines
        // window.WebViewJavascriptBridge, this script returns at once.
        evaluateJavascript(BRIDGE_JS, null);
        if (startupMessages != null) {
            List<JSONObject> waiting = startupMessages;
            startupMessages = null;
            for (JSONObject message : waiting) {
                dispatchMessage(message);
            }
        }
    }

    /** The page has queued messages: asks for the queue, which comes back as yy://return/_fetchQueue/... */
    void flushMessageQueue() {
        responseCallbacks.put(FETCH_QUEUE, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                handleQueue(data);
            }
        });
        evaluateJavascript("WebViewJavascriptBridge." + FETCH_QUEUE + "();", null);
    }

    /** yy://return/{function}/{url-encoded data}: hands the data to the callback waiting for that function. */
    void handlerReturnData(String url) {
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        String functionName = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : Uri.decode(rest.substring(slash + 1));
        CallBackFunction callBack = responseCallbacks.remove(functionName);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    private void handleQueue(String data) {
        JSONArray messages;
        try {
            messages = new JSONArray(data);
        } catch (JSONException e) {
            Log.w(TAG, "bad message queue: " + data);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction callBack = responseCallbacks.remove(responseId);
                if (callBack != null) {
                    callBack.onCallBack(stringOf(message, "responseData"));
                }
                continue;
            }
            final String callbackId = message.optString("callbackId", null);
            CallBackFunction responseFunction = new CallBackFunction() {
                @Override
                public void onCallBack(String responseData) {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("responseId", callbackId);
                        answer.put("responseData", responseData);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    queueMessage(answer);
                }
            };
            String handlerName = message.optString("handlerName", null);
            BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : defaultHandler;
            if (handler != null) {
                handler.handler(stringOf(message, "data"), responseFunction);
            } else {
                Log.w(TAG, "no handler registered for " + handlerName);
            }
        }
    }

    /** A message field as text: strings as they are, objects and numbers as their json. */
    private static String stringOf(JSONObject message, String name) {
        Object value = message.opt(name);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
