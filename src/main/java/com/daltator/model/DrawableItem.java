package com.daltator.model;

/**
 * One row of the drawer: an entry (AppConstant.VIEW_TYPE_ITEM) with its icon, or a header
 * (AppConstant.VIEW_TYPE_HEADER).
 */
public class DrawableItem {
    private String text;
    private int image;
    private int viewType;

    public DrawableItem(String text, int image, int viewType) {
        this.text = text;
        this.image = image;
        this.viewType = viewType;
    }

    public String getText() {
        return text;
    }

    /**
     * @return the drawable id of the icon, or 0 for none
     */
    public int getImage() {
        return image;
    }

    public int getViewType() {
        return viewType;
    }
}
