/*
 * Response wrapper for templates. data holds the typeList categories and the mList templates. Each
 * MBBean carries an id, a typeId, an image, a url and optional puzzle or kezi models.
 */
package com.taltarex.module.rex.base;

import com.taltarex.entity.bean.MaterialModel;
import com.uq.utils.core.http.BaseResq;
import com.taltarex.module.rex.bean.NetImageBySortId;
import com.taltarex.module.rex.bean.kezi.keziModelBean;

import java.util.List;

/**
 * 模板列表：分类和各分类的模板(拼图puzzle、刻字kezi或照片书的页面图url)
 */
public class MBInfo extends BaseResq {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NetImageBySortId.TypeList> typeList;
        private List<MBBean> mList;

        public List<NetImageBySortId.TypeList> getTypeList() {
            return typeList;
        }

        public List<MBBean> getMList() {
            return mList;
        }
    }

    /**
     * Declares getters only. Unset object fields read as null and typeId reads as 0.
     */
    public static class MBBean {
        private String id;
        private int typeId;
        private String img;
        private String url;
        private MaterialModel puzzle;
        private keziModelBean kezi;

        public String getId() {
            return id;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public MaterialModel getPuzzle() {
            return puzzle;
        }

        public keziModelBean getKezi() {
            return kezi;
        }
    }
}
