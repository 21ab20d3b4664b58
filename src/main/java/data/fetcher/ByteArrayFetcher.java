package data.fetcher;

import e6.k_2;

import l5.j_2;

class ByteArrayFetcher implements j_2<byte[]> {
    private final byte[] bytes;

    ByteArrayFetcher(byte[] bytes) {
        // The array is stored as k_2.d returns it.
        this.bytes = k_2.d(bytes);
    }

    /**
     * Nothing to release.
     */
    @Override
    public void a() {
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public Class<byte[]> c() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        // Size in bytes is simply the array length.
        return bytes.length;
    }
}
