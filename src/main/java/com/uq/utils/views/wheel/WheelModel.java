/*
 * One picker entry: the value to show, turned into text by String.valueOf (a null value shows as
 * null), and the entries for the next level.
 */
package com.uq.utils.views.wheel;

import java.util.List;

/**
 * 选择器的一项：显示的值和下一级的选项
 */
public class WheelModel {
    private Object obj;
    private List<WheelModel> list;

    public WheelModel(Object obj, List<WheelModel> list) {
        this.obj = obj;
        this.list = list;
    }

    public Object getObj() {
        return obj;
    }

    public List<WheelModel> getList() {
        return list;
    }

    @Override
    public String toString() {
        return String.valueOf(obj);
    }
}
