/*
 * Carries a face-match host with its anchor info and its like and VIP flags. Parcelling goes
 * through Java serialization, so writeToParcel and createFromParcel hand the whole object to the
 * parcel's serializable methods and take it back from them.
 */
package com.poly.live.data.model.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.poly.live.data.model.anchor.AnchorInfo;

import java.io.Serializable;

/**
 * A host offered for face match. Passed in intents as Parcelable and read back from arguments as
 * Serializable, so it is both; the parcel carries its serialized form.
 */
public class MatchAnchorItem implements Parcelable, Serializable {
    public String uid;
    public AnchorInfo anchorInfo;
    public boolean isLikeUser;
    public boolean isVip;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object graph. Every field it reaches, anchorInfo included, must be
        // Serializable, or writing throws.
        dest.writeSerializable(this);
    }

    public static final Creator<MatchAnchorItem> CREATOR = new Creator<MatchAnchorItem>() {
        @Override
        public MatchAnchorItem createFromParcel(Parcel source) {
            // The cast holds because the entry read here is the one written by writeToParcel.
            return (MatchAnchorItem) source.readSerializable();
        }

        @Override
        public MatchAnchorItem[] newArray(int size) {
            return new MatchAnchorItem[size];
        }
    };
}
