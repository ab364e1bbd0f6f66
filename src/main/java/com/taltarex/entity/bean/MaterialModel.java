package com.taltarex.entity.bean;

import java.util.List;

/**
 * 拼图模板：templateSize 为模板尺寸 "{w,h}"，rects 为每一格在模板中的位置 "{{x,y},{w,h}}"
 * (与 keziModelBean 的 templateSize、rect 格式相同)
 */
public class MaterialModel {
    private String templateSize;
    private List<String> rects;

    public String getTemplateSize() {
        return templateSize;
    }

    public List<String> getRects() {
        return rects;
    }
}
