/*
 * Describes one navigation tab by title, category and url. The fragments use url as a path
 * appended to HOST_WRESTLE. There are no setters.
 */
package com.zhongsou.priritor.module;

public class NavigationBar {
    private String title;
    private String category;
    private String url;

    public String title() {
        return title;
    }

    public String category() {
        return category;
    }

    public String url() {
        return url;
    }
}
