/*
 * Extracts a text comment from the end of an in-memory WAV file by looking for an ICMT chunk in
 * the final 256 bytes.
 */
package app.recorder;

import logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class WavUtil {

    public static String readComment(byte[] bufWav) {
        String result = "";
        // Scans the last 256 bytes for an "ICMT" chunk: a 4-byte id, a 4-byte
        // little-endian size, then the comment text.
        int startIndex = bufWav.length - 256;
        // Inputs shorter than 256 bytes yield the empty string.
        if(startIndex<0){
            return result;
        }

        byte[] recordTail = new byte[256];
        System.arraycopy(bufWav, startIndex, recordTail, 0, recordTail.length);

        int scanLen = recordTail.length - 8;
        // Ids are checked only at 4-byte steps from the tail start, and scanning stops at index
        // 248 so the size field always fits inside the tail.
        for (int i = 0; i <= scanLen; ) {
            byte[] sectionByte = Arrays.copyOfRange(recordTail, i, i + 4);
            i += 4;
            try {
                String section = new String(sectionByte, "UTF-8");
                if (section.equals("ICMT")) {
                    byte[] sizeByte = Arrays.copyOfRange(recordTail, i, i + 4);
                    i += 4;
                    ByteBuffer bb = ByteBuffer.wrap(sizeByte).order(ByteOrder.LITTLE_ENDIAN);
                    int size = bb.getInt();
                    // Clamps the size to the bytes left: an ICMT id at 248 leaves i at 256 and
                    // size 0, giving an empty comment; a negative size also becomes 0.
                    size = Math.max(0, Math.min(size, recordTail.length - i));
                    byte[] dataByte = Arrays.copyOfRange(recordTail, i, i + size);
                    result = new String(dataByte, "UTF-8").trim();
                    // after get the first comment, break
                    break;
                }
            }catch (UnsupportedEncodingException e) {
                Logger2.printError("WavUtil", e.getMessage());
                break;
            }
        }

        return result;
    }

}
