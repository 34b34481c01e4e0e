/*
 * Holds one post record with its author, category, project and picture list, and can be passed
 * between Android components by flattening it into a Parcel. Most values are kept as strings,
 * including counts such as praise_number and comment_number, so nothing here parses or checks
 * them. writeToParcel and the Parcel constructor must touch the same fields in the same order, and
 * each nested entity type has its own CREATOR so the outer reader can rebuild it. The setters and
 * getters only store and return references, and the no-argument constructor leaves every field
 * null or false.
 */
package com.aldemex.club.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Talk implements Parcelable {

    /**
     * Written and read as a nested Parcelable, so a null value comes back as null after a round
     * trip.
     */
    private CategoryInfoEntity categoryInfo;
    private String update_at;
    private String status;
    private String circle_category_id;
    private String create_at;
    /**
     * Kept as text, so a caller that shows or changes the count must parse it.
     */
    private String praise_number;
    private String id;
    private String content;
    private AuthorInfoEntity author_info;
    private String title;
    private String project_id;
    /**
     * Flattened with writeTypedList, so a null list comes back as null and an empty list comes
     * back as an empty ArrayList.
     */
    private List<Picture> images;
    private String page_viewer;
    private String author_id;
    private String comment_number;

    /**
     * Written after comment_number and before myPraise, and read back in that same slot.
     */
    private ProjectInfoEntity projectInfoEntity;
    /**
     * The one non-reference field; it travels as a single byte, 1 for true and 0 for false.
     */
    private boolean myPraise;

    public boolean isMyPraise() {
        return myPraise;
    }

    public void setMyPraise(boolean myPraise) {
        this.myPraise = myPraise;
    }

    public ProjectInfoEntity getProjectInfoEntity() {
        return projectInfoEntity;
    }

    public void setProjectInfoEntity(ProjectInfoEntity projectInfoEntity) {
        this.projectInfoEntity = projectInfoEntity;
    }

    public void setCategoryInfo(CategoryInfoEntity categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCircle_category_id(String circle_category_id) {
        this.circle_category_id = circle_category_id;
    }


    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setPraise_number(String praise_number) {
        this.praise_number = praise_number;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this Talk and in
     * what writeToParcel writes.
     */
    public void setImages(List<Picture> images) {
        this.images = images;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuthor_info(AuthorInfoEntity author_info) {
        this.author_info = author_info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setPage_viewer(String page_viewer) {
        this.page_viewer = page_viewer;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public CategoryInfoEntity getCategoryInfo() {
        return categoryInfo;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String getStatus() {
        return status;
    }

    public String getCircle_category_id() {
        return circle_category_id;
    }


    public String getCreate_at() {
        return create_at;
    }

    public String getPraise_number() {
        return praise_number;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public AuthorInfoEntity getAuthor_info() {
        return author_info;
    }

    public String getTitle() {
        return title;
    }

    public String getProject_id() {
        return project_id;
    }

    /**
     * Returns the stored list, not a copy; it is null if no list was set or if a null list was
     * parcelled.
     */
    public List<Picture> getImages() {
        return images;
    }

    public String getPage_viewer() {
        return page_viewer;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getComment_number() {
        return comment_number;
    }


    /**
     * Leaves every reference null and myPraise false; the setters fill the fields afterwards.
     */
    public Talk() {
    }

    /**
     * Wraps a single name string, and its parcel form is just that one string.
     */
    public static class CategoryInfoEntity implements Parcelable {

        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This one writeString is matched by one readString in the Parcel constructor, so a
            // new field must be added to both at the same position.
            dest.writeString(this.name);
        }

        public CategoryInfoEntity() {
        }

        protected CategoryInfoEntity(Parcel in) {
            this.name = in.readString();
        }

        /**
         * The Talk Parcel constructor rebuilds this entity through this field, which must stay
         * public static final and be named CREATOR for Parcel to find it.
         */
        public static final Creator<CategoryInfoEntity> CREATOR = new Creator<CategoryInfoEntity>() {
            @Override
            public CategoryInfoEntity createFromParcel(Parcel source) {
                return new CategoryInfoEntity(source);
            }

            @Override
            public CategoryInfoEntity[] newArray(int size) {
                return new CategoryInfoEntity[size];
            }
        };
    }

    /**
     * Four author strings, written and read in the order id, rank_id, user_nicename, avatar.
     */
    public static class AuthorInfoEntity implements Parcelable {

        private String id;
        private String rank_id;
        private String user_nicename;
        private String avatar;

        public void setId(String id) {
            this.id = id;
        }

        public void setRank_id(String rank_id) {
            this.rank_id = rank_id;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public String getRank_id() {
            return rank_id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These writes must mirror the reads in the constructor below; swapping two of them
            // would swap those values on the receiving side without any error.
            dest.writeString(this.id);
            dest.writeString(this.rank_id);
            dest.writeString(this.user_nicename);
            dest.writeString(this.avatar);
        }

        public AuthorInfoEntity() {
        }

        protected AuthorInfoEntity(Parcel in) {
            this.id = in.readString();
            this.rank_id = in.readString();
            this.user_nicename = in.readString();
            this.avatar = in.readString();
        }

        public static final Creator<AuthorInfoEntity> CREATOR = new Creator<AuthorInfoEntity>() {
            @Override
            public AuthorInfoEntity createFromParcel(Parcel source) {
                return new AuthorInfoEntity(source);
            }

            @Override
            public AuthorInfoEntity[] newArray(int size) {
                return new AuthorInfoEntity[size];
            }
        };
    }

    /**
     * One picture entry; Talk parcels a list of these with writeTypedList, which calls this
     * writeToParcel for each element.
     */
    public static class Picture implements Parcelable {

        private String file_url;

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getFile_url() {
            return file_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.file_url);
        }

        public Picture() {
        }

        protected Picture(Parcel in) {
            this.file_url = in.readString();
        }

        /**
         * createTypedArrayList in the Talk constructor calls this to build each list element.
         */
        public static final Creator<Picture> CREATOR = new Creator<Picture>() {
            @Override
            public Picture createFromParcel(Parcel source) {
                return new Picture(source);
            }

            @Override
            public Picture[] newArray(int size) {
                return new Picture[size];
            }
        };
    }

    /**
     * Two strings, written and read as id then name.
     */
    public static class ProjectInfoEntity implements Parcelable {

        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        public ProjectInfoEntity() {
        }

        protected ProjectInfoEntity(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Creator<ProjectInfoEntity> CREATOR = new Creator<ProjectInfoEntity>() {
            @Override
            public ProjectInfoEntity createFromParcel(Parcel source) {
                return new ProjectInfoEntity(source);
            }

            @Override
            public ProjectInfoEntity[] newArray(int size) {
                return new ProjectInfoEntity[size];
            }
        };
    }

    /**
     * Zero means the parcel carries no file descriptors, and the nested entities return zero as
     * well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields go out in a fixed order that differs from the getter order, and the Parcel
     * constructor reads them back in exactly this order, so a new field must be added to both
     * methods at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the content and writes a null marker for
        // a null entity; flags 0 asks for no special write options.
        dest.writeParcelable(this.categoryInfo, 0);
        dest.writeString(this.update_at);
        dest.writeString(this.status);
        dest.writeString(this.circle_category_id);
        dest.writeString(this.create_at);
        dest.writeString(this.praise_number);
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeParcelable(this.author_info, 0);
        dest.writeString(this.title);
        dest.writeString(this.project_id);
        // Writes the list size, or -1 for a null list, and then each Picture through its own
        // writeToParcel.
        dest.writeTypedList(this.images);
        dest.writeString(this.page_viewer);
        dest.writeString(this.author_id);
        dest.writeString(this.comment_number);
        dest.writeParcelable(this.projectInfoEntity, 0);
        // Example: when myPraise is true, byte 1 is written; the constructor reads 1, compares it
        // with 0 and gets true again.
        dest.writeByte(this.myPraise ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a Parcel stores no field
     * names, so any mismatch silently shifts every later value.
     */
    protected Talk(Parcel in) {
        // The nested type's class loader is passed so Parcel can resolve the class name that
        // writeParcelable stored.
        this.categoryInfo = in.readParcelable(CategoryInfoEntity.class.getClassLoader());
        this.update_at = in.readString();
        this.status = in.readString();
        this.circle_category_id = in.readString();
        this.create_at = in.readString();
        this.praise_number = in.readString();
        this.id = in.readString();
        this.content = in.readString();
        this.author_info = in.readParcelable(AuthorInfoEntity.class.getClassLoader());
        this.title = in.readString();
        this.project_id = in.readString();
        // Rebuilds the picture list through Picture.CREATOR, and returns null when the writer saw
        // a null list.
        this.images = in.createTypedArrayList(Picture.CREATOR);
        this.page_viewer = in.readString();
        this.author_id = in.readString();
        this.comment_number = in.readString();
        this.projectInfoEntity = in.readParcelable(ProjectInfoEntity.class.getClassLoader());
        this.myPraise = in.readByte() != 0;
    }

    /**
     * Android looks up this static field to turn a Parcel back into a Talk, for example when a
     * Talk travels as an Intent extra.
     */
    public static final Parcelable.Creator<Talk> CREATOR = new Parcelable.Creator<Talk>() {
        @Override
        public Talk createFromParcel(Parcel source) {
            return new Talk(source);
        }

        @Override
        public Talk[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Talk[size];
        }
    };
}
