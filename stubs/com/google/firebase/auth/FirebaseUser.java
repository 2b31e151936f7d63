// Stand-in for firebase-auth's FirebaseUser (not served): an anonymous user.
package com.google.firebase.auth;

public class FirebaseUser {
}
