package com.daltator.model;

/**
 * One post of the feed, as the backend sends it. The location flag is "1" when the poster shares
 * the place of the post, else "0".
 */
public class PostObject {
    private String created;
    private String message;
    private String locationEnable;
    private String mobile;
    private String lat;
    private String lng;

    public String getCreated() {
        return created;
    }

    public String getMessage() {
        return message;
    }

    public String getLocationEnable() {
        return locationEnable;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
