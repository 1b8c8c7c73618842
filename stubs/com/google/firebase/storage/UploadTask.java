// Stand-in for Firebase Storage (not served here): names the result of StorageReference.putBytes.
package com.google.firebase.storage;

public class UploadTask {

    public static class TaskSnapshot {
    }
}
