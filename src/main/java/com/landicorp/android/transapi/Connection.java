/*
 * Contract for a byte-level link: connect, then send and receive raw packets, then disconnect.
 */
package com.landicorp.android.transapi;

public interface Connection {
	public void connect() throws ConnectException;

	public void send(byte[] data) throws ConnectException;

	public byte[] receive() throws ConnectException;

	public void disconnect() throws ConnectException;
}
