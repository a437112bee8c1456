package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Play services' auth: the account signed in on this device and its token. Only a
 * test's own call (signIn) signs an account in; then it gets a fresh token.
 */
public class e {
    private static String account;
    private static String personId;
    private static String userId;
    private static String token;

    /** Signs the account in with its person and user ids; a null account signs out. */
    public static synchronized void signIn(String accountName, String person, String user) {
        account = accountName;
        personId = accountName != null ? person : null;
        userId = accountName != null ? user : null;
        token = accountName != null ? UUID.randomUUID().toString() : null;
    }

    /** The signed-in account's name, person id and user id, or null. */
    public static synchronized String[] signedIn() {
        return account != null ? new String[] { account, personId, userId } : null;
    }

    /** The token of the signed-in account; any other account has none. */
    public static synchronized String a(Context context, String accountName, String scope)
            throws IOException, d {
        // The context and scope are ignored here, so every scope gets the same token. Play
        // services issues a token for the scope asked.
        if (account == null || !account.equals(accountName)) {
            throw new d("no signed-in account " + accountName);
        }
        return token;
    }
}
