/*
 * List item shared by RespFriendData and RespHomeMenu; any field a given list does not send stays
 * null, or 0 for id.
 */
package com.taltarex.entity.response;

import java.io.Serializable;

/**
 * 列表中的一项：分类(id,name,imgUrl)或好友(id,name,headUrl)
 */
public class RespBaseData implements Serializable {
    private int id;
    private String name;
    private String headUrl;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
