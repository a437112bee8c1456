package com.google.android.gms.plus.a.b;

/** Stand-in for Play services' person: the signed-in user's ids. */
public class a_2 {
    private final String id;
    private final String userId;

    public a_2(String id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    /** The person's id. */
    public String t() {
        return id;
    }

    /** The user's id. */
    public String x() {
        return userId;
    }
}
