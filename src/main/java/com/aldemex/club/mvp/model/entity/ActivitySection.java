/*
 * Section row for a sectioned multi-type list. The boolean constructor builds header rows that
 * keep type 0, while the int constructor stores the string as the data item and records that view
 * type.
 */
package com.aldemex.club.mvp.model.entity;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class ActivitySection extends SectionMultiEntity<String> {

    /** data数据类型 */
    private int type;

    public ActivitySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ActivitySection(int type, String header) {
        super(header);
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
