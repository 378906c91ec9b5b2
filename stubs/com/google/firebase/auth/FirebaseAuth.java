// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): one user, always signed in.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final FirebaseUser user = new FirebaseUser("local-user");

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        // Never null here; Firebase Auth gives null when no one is signed in.
        return user;
    }
}
