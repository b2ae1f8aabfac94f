// Stand-in for Facebook Account Kit, the phone sign-in service, which is not rebuilt here.
package com.facebook.accountkit;

/**
 * Only logOut, which LogoutUtils calls. There is no sign-in session here for it to end.
 */
public final class AccountKit {

    private AccountKit() {
    }

    public static void logOut() {
    }
}
