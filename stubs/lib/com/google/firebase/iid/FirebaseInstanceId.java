/*
 * Stand-in for Firebase's FirebaseInstanceId (firebase-iid), which no registry here serves.
 * There is no push service on this machine, so no token is ever issued: getToken() gives null,
 * as the real one does before a token exists.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
