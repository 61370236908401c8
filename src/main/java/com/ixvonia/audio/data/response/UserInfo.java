package com.ixvonia.audio.data.response;

/**
 * The signed-in user's profile as the vendor API returns it; cached as JSON under "user_info".
 */
public class UserInfo {
    private String uid;
    private String nickname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "UserInfo{uid='" + uid + "', nickname='" + nickname + "', avatar='" + avatar + "'}";
    }
}
