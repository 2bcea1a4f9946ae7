/*
 * Adds cover, pricing and presence fields to User and makes a host Parcelable by writing the whole
 * object as one serialized value.
 */
package com.poly.live.data.model.anchor;

import android.os.Parcel;
import android.os.Parcelable;

import com.poly.live.data.model.user.User;

/**
 * A host. Passed in intents as Parcelable and read back from arguments as Serializable, so it is
 * both; the parcel carries its serialized form. state: 0 offline, 1 online, 2 busy.
 */
public class AnchorInfo extends User implements Parcelable {
    public String cover;
    public String onCamVideo;
    public int state;
    public int videoChatPrice;
    public int role;

    public int getVideoChatPrice() {
        return videoChatPrice;
    }

    public void setVideoChatPrice(int videoChatPrice) {
        this.videoChatPrice = videoChatPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // User's fields go into the parcel along with these, so every field must be serializable,
        // or writing throws NotSerializableException.
        dest.writeSerializable(this);
    }

    public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel source) {
            // The cast holds because writeToParcel stored exactly this object.
            return (AnchorInfo) source.readSerializable();
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
        }
    };
}
