// Stand-in for the card reader's device layer (com.landicorp.mpos.reader): one instruction to the reader, as bytes.
package com.landicorp.mpos.reader;

public abstract class AbstractPacket {
    public abstract byte[] toBytes();
}
