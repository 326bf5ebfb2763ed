package com.evvotec.futuremonolith.model;

import java.io.Serializable;

/**
 * A user as the server sends it: the logged-in user, a chat peer or a comment's author.
 */
public class UserInfo implements Serializable {
    private String token;
    private String headImg = "";
    private String phone;
    private String nickname;

    public String getToken() {
        return token;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }
}
