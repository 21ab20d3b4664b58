/*
 * Reads optional fields from a byte reader, each controlled by a bit of a leading 32-bit flags
 * word, and keeps them with a copy of the given MPEG audio header. parse expects the reader to be
 * positioned at the flags word; an absent field becomes -1, or null for the size table.
 * getDurationUs turns timeOffset into microseconds using the header's samplesPerFrame and
 * sampleRate.
 */
package app.media;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.MpegAudioUtil;

public final class SidxBox {

  public final MpegAudioUtil.Header mediaInfo;
  public final long timeOffset;
  public final long presentationTime;
  public final long[] referenceSizes;
  public final int subsegmentCount;
  public final int firstReferenceId;

  public SidxBox(MpegAudioUtil.Header mediaInfo, long timeOffset, long presentationTime, long[] referenceSizes, int subsegmentCount, int firstReferenceId) {
    // The header goes through its copy constructor, so later changes to the caller's header do not
    // reach this object.
    this.mediaInfo = new MpegAudioUtil.Header(mediaInfo);
    this.timeOffset = timeOffset;
    this.presentationTime = presentationTime;
    this.referenceSizes = referenceSizes;
    this.subsegmentCount = subsegmentCount;
    this.firstReferenceId = firstReferenceId;
  }

  public static SidxBox parse(MpegAudioUtil.Header mediaInfo, ParsableByteArray reader) {
    int timeOffset;
    long presentationTime;
    long[] referenceSizes;
    int referenceCount;
    int firstReferenceId;
    int subsegmentCount;
    int flags = reader.readInt();
    if ((flags & 1) != 0) {
      timeOffset = reader.readUnsignedIntToInt();
    } else {
      timeOffset = -1;
    }
    if ((flags & 2) != 0) {
      presentationTime = reader.readUnsignedInt();
    } else {
      presentationTime = -1;
    }
    // Bit 4 means a fixed table of 100 unsigned single bytes follows, so referenceSizes always has
    // 100 entries when present.
    if ((flags & 4) == 4) {
      referenceCount = 100;
      referenceSizes = new long[referenceCount];
      for (int i = 0; i < referenceCount; i++) {
        referenceSizes[i] = reader.readUnsignedByte();
      }
    } else {
      referenceSizes = null;
    }

    if ((flags & 8) != 0) {
      reader.skipBytes(4);
    }

    // This block needs 24 bytes: 21 are skipped and 3 are read. Mask 4095 keeps the low 12 bits,
    // and mask 16773120 with a shift of 12 keeps the next 12; e.g. 0x123456 gives 0x456 and 0x123.
    if (reader.bytesLeft() >= 24) {
      reader.skipBytes(21);
      int lastByte = reader.readUnsignedInt24();
      firstReferenceId = (lastByte & 4095);
      subsegmentCount = ((lastByte & 16773120) >> 12);
    } else {
      firstReferenceId = -1;
      subsegmentCount = -1;
    }

    return new SidxBox(mediaInfo, timeOffset, presentationTime, referenceSizes, subsegmentCount, firstReferenceId);
  }

  // -9223372036854775807L marks an unset duration
  public long getDurationUs() {
    // A zero or missing timeOffset yields the unset marker; otherwise, e.g. timeOffset 100 with
    // 1152 samples per frame at 44100 Hz gives 115199 samples, about 2612222 µs.
    return (timeOffset == -1 || timeOffset == 0) ? -9223372036854775807L : Util.sampleCountToDurationUs((timeOffset * mediaInfo.samplesPerFrame) - 1, mediaInfo.sampleRate);
  }

}
