/*
 * VersionedParcel backed by an Android Parcel, writing each field as a header of two ints, total
 * size and field id, followed by its value. setOutputField and closeField cooperate on writing:
 * the size slot starts as zero and is patched once the next field begins or closeField is called.
 * On reading, readField hops from header to header between position and endPosition until it finds
 * the requested id, leaving the parcel just after that header so the following read call returns
 * the field's value. Plain values map directly onto the matching Parcel calls.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelStream extends VersionedParcel {
    public final String prefix;
    public final Parcel parcel;
    /**
     * Maps each field id to the parcel offset of its header's size slot, for closeField to patch.
     */
    public final SparseIntArray offsets;
    public final int startPosition;
    /**
     * Exclusive end of this stream's region; readField never moves its cursor past it.
     */
    public final int endPosition;
    /**
     * Read cursor: offset of the next field header not yet read.
     */
    public int position;
    /**
     * Id of the field being written, or -1 before the first setOutputField.
     */
    public int fieldId;
    /**
     * Id from the last header read, or -1 before any.
     */
    public int readFieldId;

    /**
     * Reads from the parcel's current position to its end, with an empty prefix and fresh method
     * and class caches.
     */
    public ParcelStream(Parcel input) {
        this(input, input.dataPosition(), input.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelStream(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> readClasses) {
        super(readMethods, writeMethods, readClasses);
        this.offsets = new SparseIntArray();
        this.fieldId = -1;
        this.readFieldId = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = this.startPosition;
        this.prefix = prefix;
    }

    @Override
    public void writeByteArray(byte[] out) {
        // Writes -1 for a null array; otherwise a length int that readByteArray uses to size its
        // buffer, followed by the parcel's own length-prefixed array.
        if (out != null) {
            this.parcel.writeInt(out.length);
            this.parcel.writeByteArray(out);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeInt(int output) {
        this.parcel.writeInt(output);
    }

    @Override
    public void writeParcelable(Parcelable output) {
        this.parcel.writeParcelable(output, 0);
    }

    @Override
    public void writeString(String output) {
        this.parcel.writeString(output);
    }

    /**
     * Writes the field's size, measured from its header start to the current position, into the
     * placeholder and returns the parcel to where writing stopped. For a header at offset 100
     * holding one int, the position is 112 and 12 is written at 100. Nothing happens before the
     * first setOutputField.
     */
    @Override
    public void closeField() {
        if (this.fieldId >= 0) {
            int i = this.offsets.get(this.fieldId);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(i);
            this.parcel.writeInt(dataPosition - i);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child starts at the parcel's current position and ends at endPosition if no header
        // has been read yet, otherwise at the cursor, which after readField is the end of the
        // matched field. It shares the caches and indents the prefix by two spaces.
        return new ParcelStream(this.parcel, this.parcel.dataPosition(), this.position == this.startPosition? this.endPosition: this.position, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public boolean readBoolean() {
        // Any non-zero int reads as true, matching writeBoolean's 1 and 0.
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int length = this.parcel.readInt();
        // A negative length, as written for a null array, yields null.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public boolean readField(int fid) {
        // Ids are compared as decimal strings, so the search stops early once the last header read
        // has an id sorting after fid: looking for 2 after reading id 3 returns false, but after
        // id 10 it continues, because "10" sorts before "2".
        while (this.position < this.endPosition) {
            if (this.readFieldId == fid) {
                return true;
            }
            if (String.valueOf(this.readFieldId).compareTo(String.valueOf(fid)) > 0) {
                return false;
            }
            // Jumps to the next header, reads its size and id, and moves the cursor past the whole
            // field.
            this.parcel.setDataPosition(this.position);
            int i = this.parcel.readInt();
            this.readFieldId = this.parcel.readInt();
            this.position += i;
        }
        return this.readFieldId == fid;
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Resolves the Parcelable's class with this class's loader.
        return this.parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    /**
     * Closes the previous field, records where this header starts, and writes a zero size
     * placeholder followed by the id.
     */
    @Override
    public void setOutputField(int fid) {
        closeField();
        this.fieldId = fid;
        this.offsets.put(this.fieldId, this.parcel.dataPosition());
        writeInt(0);
        writeInt(this.fieldId);
    }

    @Override
    public void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] b, int offset, int len) {
        // Writes len rather than b.length, so the reader allocates only the copied slice.
        if (b != null) {
            this.parcel.writeInt(len);
            this.parcel.writeByteArray(b, offset, len);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeLong(long val) {
        this.parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        this.parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        this.parcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        this.parcel.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        this.parcel.writeStrongInterface(val);
    }

    @Override
    public void writeBundle(Bundle val) {
        this.parcel.writeBundle(val);
    }

    @Override
    public long readLong() {
        return this.parcel.readLong();
    }

    @Override
    public float readFloat() {
        return this.parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return this.parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return this.parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return this.parcel.readBundle(getClass().getClassLoader());
    }
}
