/*
 * Creates a CUPPacket using the field definition chosen by packet type. The default and any
 * unknown value fall back to ISO8583_CUPDEF, the same definition as PACKET_CUP.
 */
package com.landicorp.android.packet;

public class ISO8583Factory {
	public final static int PACKET_DEFAULT = 0;
	public final static int PACKET_CUP = 1;
	public final static int PACKET_CUPEXT = 2;

	public static ISO8583PacketDef create(int packet) {

		ISO8583PacketDef isoPacket = null;
		switch (packet) {
		case PACKET_CUP:
			isoPacket = new CUPPacket(CUPPacket.ISO8583_CUPDEF);
			break;
		case PACKET_CUPEXT:
			isoPacket = new CUPPacket(CUPPacket.ISO8583_CUPDEF2);
			break;
		case PACKET_DEFAULT:
		default:
			isoPacket = new CUPPacket(CUPPacket.ISO8583_CUPDEF);
			break;
		}
		return isoPacket;
	}

}
