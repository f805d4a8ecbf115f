/*
 * Holder for what a share action sends: title, link, thumbnail bitmap, text and image URL. Fields
 * are public and mutable; the setters cover only url and content.
 */
package sharing;

import android.graphics.Bitmap;

public class ShareContent {
    public String title;
    public String url;
    public Bitmap thumbnail;
    public String content;
    public String imageUrl;

    public ShareContent(String title, String url, Bitmap thumbnail, String content, String imageUrl) {
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
