// Stand-in for the Firebase realtime database error type.
package com.google.firebase.database;

public class c_2 {
}
