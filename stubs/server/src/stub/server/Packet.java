// Stand-in for the app's backend (not served here): the protobuf Packet of the lesson socket
// (com/talbeno/proto/PacketOuterClass: version=1, id=2, type=3, format=4, data=5, ext=6),
// written and read by hand in the protobuf wire format.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class Packet {
    static final int AUDIO = 3;

    int version;
    String id = "";
    int type;
    String format = "";
    byte[] data = new byte[0];
    String ext = "";

    byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (version != 0) {
            varint(out, 1 << 3);
            varint(out, version);
        }
        bytes(out, 2, id.getBytes(StandardCharsets.UTF_8));
        if (type != 0) {
            varint(out, 3 << 3);
            varint(out, type);
        }
        bytes(out, 4, format.getBytes(StandardCharsets.UTF_8));
        bytes(out, 5, data);
        bytes(out, 6, ext.getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    /** Returns null when the bytes are not a well-formed Packet. */
    static Packet decode(byte[] b) {
        Packet p = new Packet();
        int[] pos = {0};
        try {
            while (pos[0] < b.length) {
                long key = readVarint(b, pos);
                int field = (int) (key >>> 3);
                int wire = (int) (key & 7);
                if (wire == 0) {
                    long v = readVarint(b, pos);
                    if (field == 1) p.version = (int) v;
                    else if (field == 3) p.type = (int) v;
                } else if (wire == 2) {
                    int len = (int) readVarint(b, pos);
                    if (len < 0 || pos[0] + len > b.length) return null;
                    byte[] v = java.util.Arrays.copyOfRange(b, pos[0], pos[0] + len);
                    pos[0] += len;
                    String s = new String(v, StandardCharsets.UTF_8);
                    switch (field) {
                        case 2: p.id = s; break;
                        case 4: p.format = s; break;
                        case 5: p.data = v; break;
                        case 6: p.ext = s; break;
                        default: break;
                    }
                } else if (wire == 5) {
                    pos[0] += 4;
                } else if (wire == 1) {
                    pos[0] += 8;
                } else {
                    return null;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
        return pos[0] == b.length ? p : null;
    }

    private static void bytes(ByteArrayOutputStream out, int field, byte[] v) {
        if (v.length == 0) return;
        varint(out, (field << 3) | 2);
        varint(out, v.length);
        out.write(v, 0, v.length);
    }

    private static void varint(ByteArrayOutputStream out, long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    private static long readVarint(byte[] b, int[] pos) {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte x = b[pos[0]++];
            result |= (long) (x & 0x7F) << shift;
            if ((x & 0x80) == 0) return result;
        }
        throw new ArrayIndexOutOfBoundsException("varint");
    }
}
