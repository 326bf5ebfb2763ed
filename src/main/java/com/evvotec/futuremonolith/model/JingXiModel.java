package com.evvotec.futuremonolith.model;

/**
 * The next H5 page to show: its title and absolute URL.
 */
public class JingXiModel {
    private int id;
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
