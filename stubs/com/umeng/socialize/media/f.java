// Stand-in for Umeng share's web-link media, named f as its callers name it (no registry serves
// Umeng share): a link to share with a thumbnail and two texts. Written from its callers.
package com.umeng.socialize.media;

public class f {

    private final String url;
    private UMImage thumb;
    private String description;
    private String title;

    public f(String url) {
        this.url = url;
    }

    /** Sets the thumbnail. */
    public void a(UMImage thumb) {
        this.thumb = thumb;
    }

    /** Sets the text shown under the title (most callers pass the description). */
    public void a(String description) {
        this.description = description;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public UMImage getThumb() {
        return thumb;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
