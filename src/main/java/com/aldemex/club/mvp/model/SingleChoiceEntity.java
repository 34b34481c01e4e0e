/*
 * Anything that offers a display name for a single-choice list; DefaultChoiceEntity uses a plain
 * string as that name.
 */
package com.aldemex.club.mvp.model;

public interface SingleChoiceEntity {
    CharSequence getName();

    class DefaultChoiceEntity implements SingleChoiceEntity{
        private String name;

        public DefaultChoiceEntity(String name) {
            this.name = name;
        }

        @Override
        public CharSequence getName() {
            return name;
        }
    }
}
