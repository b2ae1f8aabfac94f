/*
 * Shared keys, list view-type ids, distance suffixes, flow names and the backend API base address
 * used across the app.
 */
package com.daltator.utils;

public interface AppConstant {
    String LATITUDE_KEY = "latitude";
    String LONGITUDE_KEY = "longitude";
    String IDENTIFIER_KEY = "identifier";
    String MOBILE_KEY = "mobile";
    /**
     * The view types are distinct ints so an adapter can tell progress, item and header rows
     * apart.
     */
    int VIEW_TYPE_PROGRESSBAR = 0;
    int VIEW_TYPE_ITEM = 1;
    int VIEW_TYPE_HEADER = 2;
    String KM = " km";
    String M = " m";
    String PLUS = "+";
    String ADD_SPACE = " ";

    String LOGIN_FLOW = "login_flow";
    String UPDATE_FLOW = "update_flow";
    String ADD_POST_FLOW = "add_post";
    String TERMS_CONDITION = "term & Condtion";
    String HOW_TO_USE = "How to use";
    String TITLE_KEY = "title_key";

    String BASE_URL = "https://backend.example/admin/API/";
}
