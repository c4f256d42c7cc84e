/*
 * Picks a TLVPacker by constant: PACK_BALIN yields a BalinTLVPacker, and PACK_UPAY, PACK_DEFAULT
 * or any other value yields a new UpayTLVPacker.
 */
package com.landicorp.android.packet;

public class TLVPackerFactory {
    public static final int PACK_DEFAULT = 0;
    public static final int PACK_UPAY    = 1;
    public static final int PACK_BALIN   = 2;

    public static TLVPacker create(int packer) {
        switch (packer) {
            case PACK_UPAY: return new UpayTLVPacker();
            case PACK_BALIN: return new BalinTLVPacker();
        }

        return new UpayTLVPacker();
    }
}
