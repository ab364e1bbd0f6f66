/*
 * Response whose data is the list of cup background images, which PriviewActivity reads by index.
 */
package com.taltarex.module.rex.bean;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 杯子预览的背景图
 */
public class CupPriView extends BaseResq {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
