/*
 * Configuration values for a view element that travel between components through a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, which
 * differs from the declaration order.
 */
package ui.config;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableConfig implements Parcelable {
    public String key;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean animated = true;
    public int width = -1;
    public int height = -1;
    public int marginLeft = -1;
    public int marginTop = -1;
    public String label;
    public String position = "left";
    public boolean clickable = true;
    public boolean hidden = false;
    public boolean dismissible = false;

    // 构造函数
    public ParcelableConfig(String key) {
        this.key = key;
    }

    // 解析构造函数
    public ParcelableConfig(Parcel in) {
        // Read order is key, visible, animated, enabled, width, height, label, clickable, hidden,
        // dismissible, marginLeft, marginTop, position; any change here needs the same change in
        // writeToParcel.
        key = in.readString();
        // Each boolean is one byte; any nonzero value reads as true.
        visible = in.readByte() != 0;
        animated = in.readByte() != 0;
        enabled = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        label = in.readString();
        clickable = in.readByte() != 0;
        hidden = in.readByte() != 0;
        dismissible = in.readByte() != 0;
        marginLeft = in.readInt();
        marginTop = in.readInt();
        // A null position written by the sender comes back null, replacing the default "left".
        position = in.readString() ;
    }

    // 创建对象数组
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new Parcelable.Creator<ParcelableConfig>() {
        @Override
        public ParcelableConfig createFromParcel(Parcel in) {
            return new ParcelableConfig(in);
        }

        @Override
        public ParcelableConfig[] newArray(int size) {
            return new ParcelableConfig[size];
        }
    };

    // 描述符
    @Override
    public int describeContents() {
        return 0;
    }

    // 写入Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it at the matching position here and in the Parcel
        // constructor, or every later value is read misaligned.
        dest.writeString(key);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (animated ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(label);
        dest.writeByte((byte) (clickable ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (dismissible ? 1 : 0));
        dest.writeInt(marginLeft);
        dest.writeInt(marginTop);
        dest.writeString(position);
    }
}
