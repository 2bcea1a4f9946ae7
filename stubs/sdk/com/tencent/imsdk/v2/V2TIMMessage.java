// Stand-in for Tencent IM's V2TIMMessage (com.tencent.imsdk:imsdk): one C2C message as one user's store holds it
// (the sender and the receiver each hold their own copy).
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;

    String msgID;
    long timestamp;
    String sender;
    String nickName;
    String faceUrl;
    /** The other party of the C2C conversation: the receiver on the sender's copy, the sender on the receiver's. */
    String userID;
    int status = V2TIM_MSG_STATUS_SENDING;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMFileElem fileElem;
    int localCustomInt;
    boolean self;
    boolean read;
    boolean peerRead;

    /** The receiver's copy of a sent message. */
    V2TIMMessage copyForReceiver() {
        V2TIMMessage copy = new V2TIMMessage();
        copy.msgID = msgID;
        copy.timestamp = timestamp;
        copy.sender = sender;
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.userID = sender;
        copy.status = status;
        copy.elemType = elemType;
        copy.textElem = textElem;
        copy.customElem = customElem;
        copy.fileElem = fileElem;
        return copy;
    }

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Always null in this stub, which keeps no friend remarks; Tencent IM gives the remark set for
     * the sender.
     */
    public String getFriendRemark() {
        return null;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /**
     * Always null in this stub, which has no groups; Tencent IM gives the sender's group name card
     * on a group message.
     */
    public String getNameCard() {
        return null;
    }


    public String getUserID() {
        return userID;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMFileElem getFileElem() {
        return fileElem;
    }

    public int getLocalCustomInt() {
        return localCustomInt;
    }

    public void setLocalCustomInt(int localCustomInt) {
        this.localCustomInt = localCustomInt;
    }

    public boolean isSelf() {
        return self;
    }


    public boolean isPeerRead() {
        return peerRead;
    }
}
