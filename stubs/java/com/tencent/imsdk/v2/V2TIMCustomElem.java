// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose native library and server can't be had here).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;
    private final byte[] extension;

    V2TIMCustomElem(byte[] data, byte[] extension) {
        this.data = data;
        this.extension = extension;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getExtension() {
        return extension;
    }
}
