/*
 * Nested beans for a product's texture choices: groups of options, and the priced combinations
 * those options lead to. The two lists are linked only by ids, so finding a combination depends on
 * the group order of list matching the order inside each texture_ids key.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 商品的材质：选项分组(list)和每种组合(texture，texture_ids为各组选项id按组顺序用"_"连接)
 */
public class RespProductTexture extends BaseResq {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String activity;
        private String dfTexture;
        /**
         * Option groups in key order; each group has a title and its choices.
         */
        private List<ListBean> list;
        /**
         * Example: choosing option 3 in the first group and option 12 in the second selects the
         * entry whose texture_ids is 3_12.
         */
        private List<TextureBean> texture;

        public String getActivity() {
            return activity;
        }

        public String getDfTexture() {
            return dfTexture;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<TextureBean> getTexture() {
            return texture;
        }

        public static class ListBean {
            private String title;
            private List<ListBean2> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean2> getList() {
                return list;
            }

            public static class ListBean2 {
                /**
                 * The number that appears in texture_ids for this choice.
                 */
                private int id;
                private String gname;

                public int getId() {
                    return id;
                }

                public String getGname() {
                    return gname;
                }
            }
        }

        public static class TextureBean {
            /**
             * Underscore-joined option ids, one per group, that identify this combination.
             */
            private String texture_ids;
            /**
             * Price of this combination, kept as a string.
             */
            private String now_price;
            private String pre_url;
            private String coverImg;
            private String origin;
            private String cover_size;
            private String wh_size;
            private int count;

            public String getTexture_ids() {
                return texture_ids;
            }

            public String getNow_price() {
                return now_price;
            }

            public String getPre_url() {
                return pre_url;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getOrigin() {
                return origin;
            }

            public String getCover_size() {
                return cover_size;
            }

            public String getWh_size() {
                return wh_size;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
