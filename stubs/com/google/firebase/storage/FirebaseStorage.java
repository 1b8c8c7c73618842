// Stand-in for Firebase Storage (not served here): files kept in a folder of this machine
// (firebase-storage under java.io.tmpdir); only the members the app calls.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
    }
}
