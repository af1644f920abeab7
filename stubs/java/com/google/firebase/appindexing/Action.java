// Stand-in for Firebase App Indexing's Action.
package com.google.firebase.appindexing;

public interface Action {
}
