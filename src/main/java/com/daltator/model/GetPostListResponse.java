package com.daltator.model;

import java.util.ArrayList;

/**
 * One page of posts, newest first. moreRecord is true while later pages remain.
 */
public class GetPostListResponse {
    private boolean moreRecord;
    private ArrayList<PostObject> data;

    public boolean isMoreRecord() {
        return moreRecord;
    }

    public ArrayList<PostObject> getData() {
        return data;
    }
}
