package wd;

/**
 * One content entry of the lists, as the server sends it.
 */
public class ContentItem {

    public String contentId;
    public String contentTitle;
    public String contentImage;
    public String contentPublishDate;
    public String categoryTitle;
    public String contentDuration;
    public String contentViewed;
    public String contentUrl;
    public String contentTypeTitle;
    public String contentTypeId;
    public String contentUserRoleId;
    public String contentOrientation;
    public String userRoleTitle;
}
