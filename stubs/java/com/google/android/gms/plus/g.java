package com.google.android.gms.plus;

import com.google.android.gms.common.api.u;
import com.google.android.gms.plus.a.b.a_2;

/**
 * Stand-in for Play services' social sign-in API: its name (c) and login scope (d) for a client,
 * and its people (g) and account (h) calls on a client connected with it.
 */
public class g {
    public static final String c = "plus";
    public static final String d = "plus.login";
    public static final People g = new People();
    public static final Account h = new Account();

    public static class People {
        /** The signed-in person, or null unless the client is connected with this API. */
        public a_2 a(u client) {
            if (!client.g() || !client.has(c)) {
                return null;
            }
            return new a_2(client.account()[1], client.account()[2]);
        }
    }

    public static class Account {
        /** The connected account's name, or null. */
        public String c(u client) {
            return client.g() && client.has(c) ? client.account()[0] : null;
        }
    }
}
