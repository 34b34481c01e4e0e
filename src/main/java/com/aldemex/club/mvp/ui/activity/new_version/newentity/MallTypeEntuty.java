package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * A goods category: id and the name shown on its tab.
 */
public class MallTypeEntuty {
    private String cate_id;
    private String catename;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }
}
