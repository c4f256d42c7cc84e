// Stand-in for the card reader's device layer (com.landicorp.robert.comm.api): what the link reports of an exchange.
package com.landicorp.robert.comm.api;

public interface CommunicationCallBack {
    void onSendOK();

    void onReceive(byte[] data);

    void onProgress(byte[] data);

    void onTimeout();

    void onError(int code, String message);
}
