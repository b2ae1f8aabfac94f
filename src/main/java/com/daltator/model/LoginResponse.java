package com.daltator.model;

/**
 * The answer of login.php. It is stored as the login result, and its id names the user in later
 * calls.
 */
public class LoginResponse {
    private String id;

    public String getId() {
        return id;
    }
}
