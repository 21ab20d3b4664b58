/*
 * Lets Glide read a ByteBuffer again from its start: each rewind moves the position back to 0 and
 * returns the same buffer, and the nested factory wraps any buffer it is given.
 */
package data.fetcher;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet() {
        // Only the position moves; the limit stays where it was.
        buffer.position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
    }

    static class Factory implements DataRewinder.Factory<ByteBuffer> {

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferFetcher(data);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
