// Stand-in for Tencent IM's V2TIMUserFullInfo (com.tencent.imsdk:imsdk): a profile as set by setSelfInfo.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    String selfSignature;

    public void setNickname(String nickname) {
        this.nickName = nickname;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }
}
