/*
 * Serializable, getter-only holder, so it can be put into an Intent or Bundle. The price is kept
 * as text in now_price, so callers parse it before doing any arithmetic.
 */
package com.taltarex.entity.material;

import java.io.Serializable;

/**
 * 材质：分组里的一个选项(id, gname)，或一个组合(texture_ids "a_b")的价格与预览图
 */
public class TypeListBean implements Serializable {
    private int id;
    private String gname;
    private String texture_ids;
    private String pre_url;
    private String now_price;
    private String coverImg;

    public int getId() {
        return id;
    }

    public String getGname() {
        return gname;
    }

    public String getTexture_ids() {
        return texture_ids;
    }

    public String getPre_url() {
        return pre_url;
    }

    public String getNow_price() {
        return now_price;
    }

    public String getCoverImg() {
        return coverImg;
    }
}
