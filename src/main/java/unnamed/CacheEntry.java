/*
 * A Parcelable cache record holding a string key, a byte-array value, a creation time and a
 * validity duration, all compared in milliseconds against System.currentTimeMillis. Instances come
 * from a key and value, a database Cursor row, or a Parcel. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order.
 */
package unnamed;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class CacheEntry implements Parcelable {
    public static final Parcelable.Creator<CacheEntry> CREATOR = new Parcelable.Creator<CacheEntry>() {
        @Override
        public CacheEntry[] newArray(int i) {
            return new CacheEntry[i];
        }

        @Override
        public CacheEntry createFromParcel(Parcel parcel) {
            return new CacheEntry(parcel);
        }
    };
    private long createTimestamp;
    private String key;
    private byte[] value;
    private long validDuration;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The order here (time, value, key, duration) must match the reads in the Parcel
        // constructor, or fields land in the wrong members.
        parcel.writeLong(this.createTimestamp);
        parcel.writeByteArray(this.value);
        parcel.writeString(this.key);
        parcel.writeLong(this.validDuration);
    }

    public CacheEntry(String key, byte[] stream, long validDuration) {
        this.key = key;
        this.value = stream;
        this.validDuration = validDuration;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * A duration of -1 never expires. Otherwise, with createTimestamp 1000 and validDuration 500,
     * the entry counts as expired from time 1501 on, since 1501 - 1000 = 501 > 500.
     */
    public boolean isExpired() {
        return this.validDuration != -1 && System.currentTimeMillis() - this.createTimestamp > this.validDuration;
    }

    /**
     * Decodes with the platform default charset, the same charset value.getBytes() uses in the
     * two-string constructor.
     */
    public String getValueString() {
        return new String(this.value);
    }

    public byte[] getValue() {
        return this.value;
    }

    public long getValidDuration() {
        return this.validDuration;
    }

    public CacheEntry(String key, String value) {
        this(key, value.getBytes(), -1L);
    }

    protected CacheEntry(Parcel in) {
        this.createTimestamp = in.readLong();
        this.value = in.createByteArray();
        this.key = in.readString();
        this.validDuration = in.readLong();
    }

    /**
     * Reads the current row by the column names key, blob, create_timestamp and valid_duration, so
     * the cursor must already sit on a row.
     */
    public CacheEntry(Cursor cursor) {
        this.key = cursor.getString(cursor.getColumnIndex("key"));
        this.value = cursor.getBlob(cursor.getColumnIndex("blob"));
        this.createTimestamp = cursor.getLong(cursor.getColumnIndex("create_timestamp"));
        this.validDuration = cursor.getLong(cursor.getColumnIndex("valid_duration"));
    }
}
