/*
 * Wraps a non-null byte array as a Glide resource whose size is the array length; get returns that
 * same array and recycling does nothing.
 */
package data.fetcher;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

class ByteArrayFetcher implements Resource<byte[]> {
    private final byte[] bytes;

    ByteArrayFetcher(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public void recycle() {
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }
}
