/*
 * Friend-list response reusing RespBaseData, where headUrl is the image field that applies.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 好友列表：每个好友 id, name, headUrl
 */
public class RespFriendData extends BaseResq {
    private List<RespBaseData> data;

    public List<RespBaseData> getData() {
        return data;
    }
}
