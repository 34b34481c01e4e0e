package com.aldemex.club.mvp.ui.activity.new_version.newentity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the points detail list: a month header, or one movement of that month.
 */
public class ExamCourseSection extends SectionEntity<HeadOneChild> {

    public ExamCourseSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamCourseSection(HeadOneChild child) {
        super(child);
    }
}
