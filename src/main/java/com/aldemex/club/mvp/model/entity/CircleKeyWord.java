/*
 * Search keyword shown as a suggestion in the floating search view, with getBody supplying the
 * suggestion text. It has no setters, and the shown code fills its five string fields only from a
 * Parcel. The Parcel constructor reads them in the same order writeToParcel writes them: word_id,
 * key, word, search_num and last_use_time.
 */
package com.aldemex.club.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class CircleKeyWord implements SearchSuggestion {

    public CircleKeyWord() {
    }

    /**
     * Any field that is added must be read here and written in writeToParcel at the same position,
     * or the later strings land in the wrong fields.
     */
    protected CircleKeyWord(Parcel in) {
        this.word_id = in.readString();
        this.key = in.readString();
        this.word = in.readString();
        this.search_num = in.readString();
        this.last_use_time = in.readString();
    }

    public static final Parcelable.Creator<CircleKeyWord> CREATOR = new Parcelable.Creator<CircleKeyWord>() {
        @Override
        public CircleKeyWord createFromParcel(Parcel in) {
            return new CircleKeyWord(in);
        }

        @Override
        public CircleKeyWord[] newArray(int size) {
            return new CircleKeyWord[size];
        }
    };

    private String word_id;
    private String key;
    private String word;
    private String search_num;
    private String last_use_time;

    public String getWord_id() {
        return word_id;
    }

    public String getKey() {
        return key;
    }

    public String getWord() {
        return word;
    }

    public String getSearch_num() {
        return search_num;
    }

    public String getLast_use_time() {
        return last_use_time;
    }

    /**
     * The suggestion text is word; the key, the id and the usage fields are available only through
     * their own getters.
     */
    @Override
    public String getBody() {
        return word;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.word_id);
        dest.writeString(this.key);
        dest.writeString(this.word);
        dest.writeString(this.search_num);
        dest.writeString(this.last_use_time);
    }
}
