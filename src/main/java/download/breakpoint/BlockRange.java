/*
 * Describes one byte range of a download and how far into it has been written. Progress is held in
 * an AtomicLong so it can be advanced and read across threads.
 */
package download.breakpoint;

import java.util.concurrent.atomic.AtomicLong;

public class BlockRange {
    public final long startOffset;
    public final long contentLength;

    public final AtomicLong currentOffset;

    public BlockRange(long startOffset, long contentLength) {
        this(startOffset, contentLength, 0L);
    }

    public BlockRange(long startOffset, long contentLength, long currentOffset) {
        // Offsets must be non-negative, and -1 is the only negative length accepted; anything else
        // throws IllegalArgumentException.
        if (startOffset < 0 || (contentLength < 0 && contentLength != -1) || currentOffset < 0) {
            throw new IllegalArgumentException();
        }

        this.startOffset = startOffset;
        this.contentLength = contentLength;
        this.currentOffset = new AtomicLong(currentOffset);
    }

    public BlockRange copy() {
        return new BlockRange(this.startOffset, this.contentLength,
                this.currentOffset.get());
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getCurrentOffset() {
        return currentOffset.get();
    }

    public long getCurrentPosition() {
        // Absolute file position: start 100 with 30 bytes written gives 130.
        return startOffset + currentOffset.get();
    }

    public long getEndOffset() {
        // Inclusive end: start 100 with length 50 gives 149.
        return startOffset + contentLength - 1;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void advanceCurrentOffset(long offset) {
        currentOffset.addAndGet(offset);
    }

    public void resetCurrentOffset() {
        currentOffset.set(0);
    }

    @Override
    public String toString() {
        return "[" + startOffset + ", " + getEndOffset() + ")-current:" + currentOffset;
    }
}
