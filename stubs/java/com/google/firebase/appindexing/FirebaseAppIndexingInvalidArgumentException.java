// Stand-in for Firebase App Indexing's invalid-argument exception.
package com.google.firebase.appindexing;

public class FirebaseAppIndexingInvalidArgumentException extends Exception {
    public FirebaseAppIndexingInvalidArgumentException(String message) {
        super(message);
    }
}
