/*
 * Base for subtitle decoders that pool ten input and two output buffers. Callers take an input
 * buffer, fill it and queue it, and queued buffers wait in a priority queue until the position set
 * by setPositionUs reaches their time. dequeueOutputBuffer then feeds due inputs to the subclass's
 * decode and, once canCreateSubtitle reports true, places createSubtitle's result in a free output
 * buffer. Released buffers are cleared and return to their pools, and flush returns every pending
 * input.
 */
package subtitle;

import androidx.media3.extractor.text.SubtitleDecoderException;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.decoder.DecoderOutputBuffer;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleDecoder;
import androidx.media3.extractor.text.SubtitleInputBuffer;
import androidx.media3.extractor.text.SubtitleOutputBuffer;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class BaseSubtitleDecoder implements SubtitleDecoder {
    /**
     * Free input buffers; only ten are created, so dequeueInputBuffer returns null while all are
     * in use.
     */
    public final ArrayDeque<InputBuffer> availableInputBuffers = new ArrayDeque<>();
    /**
     * Free output buffers; each of the two returns here through its own release call.
     */
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;
    /**
     * Filled inputs waiting for their time, ordered by InputBuffer.compareTo.
     */
    public final PriorityQueue<InputBuffer> queuedInputBuffers;

    /**
     * The buffer handed out but not yet queued; only one may be out at a time.
     */
    public InputBuffer currentInputBuffer;
    public long playbackPositionUs;
    /**
     * Given to each queued buffer in turn, so inputs with equal times keep their queue order;
     * flush resets it.
     */
    public long nextSequenceNumber;
    /**
     * Inputs timed earlier than this are dropped when queued, unless it holds the unset value.
     */
    public long pendingSkipUs;

    public BaseSubtitleDecoder() {
        for (int index = 0; index < 10; index++) {
            availableInputBuffers.add(new InputBuffer());
        }
        availableOutputBuffers = new ArrayDeque<>();
        for (int index = 0; index < 2; index++) {
            availableOutputBuffers.add(new OutputBuffer(this::releaseOutputBuffer));
        }
        queuedInputBuffers = new PriorityQueue<>();
        // -9223372036854775807L marks an unset time
        pendingSkipUs = -9223372036854775807L;
    }

    public abstract boolean canCreateSubtitle();

    public abstract Subtitle createSubtitle();

    public abstract void decode(SubtitleInputBuffer inputBuffer);

    @Override
    public SubtitleInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
        // Fails when the previously handed-out buffer hasn't been queued yet.
        Assertions.checkState(currentInputBuffer == null);
        if (availableInputBuffers.isEmpty()) {
            return null;
        }
        InputBuffer inputBuffer = availableInputBuffers.pollFirst();
        currentInputBuffer = inputBuffer;
        return inputBuffer;
    }

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        // No decoding happens while both output buffers are held, so inputs stay queued until one
        // is released.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }
        // Example: at position 5000 with inputs at 1000 and 8000 queued, only the first is
        // decoded; the second waits until setPositionUs reaches 8000.
        while (!queuedInputBuffers.isEmpty() && Util.castNonNull(queuedInputBuffers.peek()).timeUs <= playbackPositionUs) {
            InputBuffer inputBuffer = Util.castNonNull(queuedInputBuffers.poll());
            if (inputBuffer.isEndOfStream()) {
                // The end-of-stream input yields an output buffer flagged with 4 that carries no
                // subtitle.
                SubtitleOutputBuffer outputBuffer = Util.castNonNull(availableOutputBuffers.pollFirst());
                outputBuffer.addFlag(4);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }
            decode(inputBuffer);
            if (canCreateSubtitle()) {
                Subtitle subtitle = createSubtitle();
                SubtitleOutputBuffer outputBuffer = Util.castNonNull(availableOutputBuffers.pollFirst());
                outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }
            // An input that doesn't yet complete a subtitle is released after decoding, and the
            // loop moves on to the next due input.
            releaseInputBuffer(inputBuffer);
        }
        return null;
    }

    @Override
    public void flush() {
        // Resets position and sequence but leaves pendingSkipUs as it was.
        nextSequenceNumber = 0L;
        playbackPositionUs = 0L;
        while (!queuedInputBuffers.isEmpty()) {
            releaseInputBuffer(Util.castNonNull(queuedInputBuffers.poll()));
        }
        InputBuffer inputBuffer = currentInputBuffer;
        if (inputBuffer != null) {
            releaseInputBuffer(inputBuffer);
            currentInputBuffer = null;
        }
    }

    @Override
    public void queueInputBuffer(SubtitleInputBuffer inputBuffer) throws SubtitleDecoderException {
        // Only the buffer last handed out by dequeueInputBuffer may be queued.
        Assertions.checkArgument(inputBuffer == currentInputBuffer);
        InputBuffer subtitleInputBuffer = (InputBuffer) inputBuffer;
        // Example: with pendingSkipUs at 2000, an input at 1500 goes straight back to the pool
        // while one at 2500 is queued with the next sequence number.
        if (pendingSkipUs != -9223372036854775807L && subtitleInputBuffer.timeUs < pendingSkipUs) {
            releaseInputBuffer(subtitleInputBuffer);
        } else {
            subtitleInputBuffer.sequenceNumber = nextSequenceNumber++;
            queuedInputBuffers.add(subtitleInputBuffer);
        }
        currentInputBuffer = null;
    }

    @Override
    public void setPositionUs(long positionUs) {
        playbackPositionUs = positionUs;
    }

    @Override
    public final void setOutputStartTimeUs(long timeUs) {
        // Sets the threshold queueInputBuffer uses; it affects only buffers queued afterwards.
        pendingSkipUs = timeUs;
    }

    @Override
    public void release() {
    }

    /**
     * Takes a free output buffer directly, outside the decode loop; returns null when none is
     * free.
     */
    public final SubtitleOutputBuffer pollOutputBuffer() {
        return availableOutputBuffers.pollFirst();
    }

    /**
     * Clears the buffer before pooling so no stale subtitle is handed out again; each OutputBuffer
     * calls this as its owner.
     */
    public void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers.add(outputBuffer);
    }

    public final void releaseInputBuffer(InputBuffer inputBuffer) {
        inputBuffer.clear();
        availableInputBuffers.add(inputBuffer);
    }

    public final long getPlaybackPositionUs() {
        return playbackPositionUs;
    }

    public static final class InputBuffer extends SubtitleInputBuffer implements Comparable<InputBuffer> {
        public long sequenceNumber;

        public InputBuffer() {
        }

        // End-of-stream buffers sort last, then by time, then by queue order
        @Override
        public int compareTo(InputBuffer other) {
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            // Comparing the sign of the long difference avoids narrowing it to an int.
            long timeDifference = this.timeUs - other.timeUs;
            if (timeDifference != 0) {
                return timeDifference > 0 ? 1 : -1;
            }
            long sequenceDifference = this.sequenceNumber - other.sequenceNumber;
            if (sequenceDifference != 0) {
                return sequenceDifference > 0 ? 1 : -1;
            }
            return 0;
        }
    }

    public static final class OutputBuffer extends SubtitleOutputBuffer {
        public DecoderOutputBuffer.Owner<OutputBuffer> releaser;

        public OutputBuffer(DecoderOutputBuffer.Owner<OutputBuffer> releaser) {
            this.releaser = releaser;
        }

        /**
         * Returns the buffer to the decoder's output pool through its owner.
         */
        @Override
        public final void release() {
            releaser.releaseOutputBuffer(this);
        }
    }
}
