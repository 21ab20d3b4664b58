/*
 * Collects written bytes in a list of separately allocated arrays instead of one array copied on
 * every growth, and joins them into a single array on demand. count is the total number of bytes
 * written, and currentBuffer is the array being filled. currentBufferStartPos is the stream offset
 * of currentBuffer's first byte, so count minus that offset is the write position inside it.
 * Writes and toByteArray synchronize on the stream.
 */
package app.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class GrowableByteArrayOutputStream extends OutputStream {
	public static final byte[] EMPTY_BYTES = new byte[0];
	public final List<byte[]> buffers;
	public byte[] currentBuffer;
	public int currentBufferIndex;
	public int currentBufferStartPos;
	public int count;
	public boolean reuseBuffers;
	
	public GrowableByteArrayOutputStream() {
		this(1024);
	}

	public GrowableByteArrayOutputStream(int size) {
		buffers = new ArrayList<byte[]>();
		reuseBuffers = true;
		if (size < 0) {
			throw new IllegalArgumentException("Negative initial size: " + size);
		}
		synchronized (this) {
			needNewBuffer(size);
		}
	}

	/**
	 * A new array is sized to the larger of double the current array or what the pending write
	 * still needs beyond the current array's start. Example: the default 1024-byte stream
	 * receiving 3000 bytes fills 1024, then allocates max(2048, 3000 - 0) = 3000 and moves the
	 * start offset to 1024.
	 */
	public final void needNewBuffer(int newcount) {
		if (currentBufferIndex < buffers.size() - 1) {
			// Recycling old buffer
			currentBufferStartPos += currentBuffer.length;
			currentBufferIndex++;
			currentBuffer = buffers.get(currentBufferIndex);
		} else {
			// Creating new buffer
			int newBufferSize;
			if (currentBuffer == null) {
				newBufferSize = newcount;
				currentBufferStartPos = 0;
			} else {
				newBufferSize = Math.max(currentBuffer.length << 1, newcount - currentBufferStartPos);
				currentBufferStartPos += currentBuffer.length;
			}
			currentBufferIndex++;
			currentBuffer = new byte[newBufferSize];
			buffers.add(currentBuffer);
		}
	}

	/**
	 * Does nothing; the stream remains writable after close.
	 */
	@Override
	public void close() throws IOException {
	}

	public synchronized byte[] toByteArray() {
		int remaining = count;
		if (remaining == 0) {
			return EMPTY_BYTES;
		}
		byte newbuf[] = new byte[remaining];
		int pos = 0;
		// Earlier arrays are copied whole and the last one only up to count.
		for (byte[] buf : buffers) {
			int c = Math.min(buf.length, remaining);
			System.arraycopy(buf, 0, newbuf, pos, c);
			pos += c;
			remaining -= c;
			if (remaining == 0) {
				break;
			}
		}
		return newbuf;
	}

	@Override
	@Deprecated
	public String toString() {
		return new String(toByteArray(), Charset.defaultCharset());
	}

	@Override
	public synchronized void write(int b) {
		int inBufferPos = count - currentBufferStartPos;
		if (inBufferPos == currentBuffer.length) {
			needNewBuffer(count + 1);
			inBufferPos = 0;
		}
		currentBuffer[inBufferPos] = (byte) b;
		count++;
	}

	@Override
	public void write(byte[] b, int off, int len) {
		if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length) || ((off + len) < 0)) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return;
		}
		synchronized (this) {
			int newcount = count + len;
			int remaining = len;
			int inBufferPos = count - currentBufferStartPos;
			while (remaining > 0) {
				int part = Math.min(remaining, currentBuffer.length - inBufferPos);
				System.arraycopy(b, off + len - remaining, currentBuffer, inBufferPos, part);
				remaining -= part;
				if (remaining > 0) {
					needNewBuffer(newcount);
					inBufferPos = 0;
				}
			}
			count = newcount;
		}
	}
}
