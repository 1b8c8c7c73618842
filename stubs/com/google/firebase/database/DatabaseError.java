// Stand-in for Firebase Realtime Database (not served here): a failed read; the in-memory tree has none.
package com.google.firebase.database;

public class DatabaseError {
}
