// Stand-in for Firebase Realtime Database: a failed listen (the in-process tree never raises one).
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }

    public RuntimeException toException() {
        return new RuntimeException("database error");
    }
}
