/*
 * Holds one post as a mutable data bean: plain fields with matching setters and getters, no logic
 * or validation, and only the default constructor. Author, category and image details hang off the
 * post as the nested AuthorInfoEntity, CategoryInfoEntity and ImagesEntity types. The project
 * details use the ProjectInfoEntity type nested in Talk. Fields that are never set stay null, and
 * myPraise stays false, so readers must cope with any part being missing.
 */
package com.aldemex.club.domain;

import java.util.List;

public class PostBean {

    private String id;
    private String title;
    private String content;
    private String author_id;
    private String circle_category_id;
    private String project_id;
    private String status;
    /**
     * The counts are kept as text, and so is page_viewer. Callers must parse them before doing any
     * arithmetic. Integer.parseInt throws NumberFormatException on null or non-numeric text, such
     * as a comment_number that was never set.
     */
    private String comment_number;
    private String praise_number;
    /**
     * Timestamps are raw strings and no format is enforced here, so comparing or sorting them
     * needs parsing by the caller.
     */
    private String create_at;
    private String update_at;
    private String page_viewer;
    private AuthorInfoEntity author_info;
    private CategoryInfoEntity categoryInfo;
    /**
     * The accessors for this field are named setProject and getProject. Tools that map by bean
     * accessors therefore see a property called project, while tools that map by field see
     * projectInfo. Renaming either side can quietly stop one kind of tool from filling it.
     */
    private Talk.ProjectInfoEntity projectInfo;
    /**
     * This is a primitive, so a post whose source omits the value reads as false rather than null.
     */
    private boolean myPraise;
    private List<ImagesEntity> images;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setCircle_category_id(String circle_category_id) {
        this.circle_category_id = circle_category_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public void setPraise_number(String praise_number) {
        this.praise_number = praise_number;
    }

    public void setPage_viewer(String page_viewer) {
        this.page_viewer = page_viewer;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setAuthor_info(AuthorInfoEntity author_info) {
        this.author_info = author_info;
    }

    public void setCategoryInfo(CategoryInfoEntity categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setProject(Talk.ProjectInfoEntity projectInfo) {
        this.projectInfo = projectInfo;
    }

    public void setMyPraise(boolean myPraise) {
        this.myPraise = myPraise;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes to that list show
     * through getImages, and a null argument makes getImages return null.
     */
    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getCircle_category_id() {
        return circle_category_id;
    }

    public String getStatus() {
        return status;
    }

    public String getComment_number() {
        return comment_number;
    }

    public String getPraise_number() {
        return praise_number;
    }

    public String getPage_viewer() {
        return page_viewer;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public AuthorInfoEntity getAuthor_info() {
        return author_info;
    }

    public CategoryInfoEntity getCategoryInfo() {
        return categoryInfo;
    }

    public Talk.ProjectInfoEntity getProject() {
        return projectInfo;
    }

    public boolean getMyPraise() {
        return myPraise;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    /**
     * Author details embedded in a post. Birthday and signature are typed Object, so their runtime
     * type depends on whatever set them, and callers must check the type before casting.
     */
    public static class AuthorInfoEntity {

        private String id;
        private String user_nicename;
        private String user_url;
        private String avatar;
        private String sex;
        private Object birthday;
        private Object signature;
        private String rank_id;
        private String user_qr_code;

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public void setUser_url(String user_url) {
            this.user_url = user_url;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public void setSignature(Object signature) {
            this.signature = signature;
        }

        public void setRank_id(String rank_id) {
            this.rank_id = rank_id;
        }

        public void setUser_qr_code(String user_qr_code) {
            this.user_qr_code = user_qr_code;
        }

        public String getId() {
            return id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getUser_url() {
            return user_url;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public Object getBirthday() {
            return birthday;
        }

        public Object getSignature() {
            return signature;
        }

        public String getRank_id() {
            return rank_id;
        }

        public String getUser_qr_code() {
            return user_qr_code;
        }
    }

    /**
     * The category a post belongs to, held as id, name and description strings.
     */
    public static class CategoryInfoEntity {

        private String id;
        private String name;
        private String description;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * One image attached to a post, reduced to the text of its file URL. A post's images keep the
     * order of the list handed to setImages.
     */
    public static class ImagesEntity {

        private String file_url;

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
