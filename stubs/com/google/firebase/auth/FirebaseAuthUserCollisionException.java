// Stand-in for Firebase Authentication (not served here): the e-mail belongs to another account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
