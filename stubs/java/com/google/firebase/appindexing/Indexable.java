// Stand-in for Firebase App Indexing's Indexable.
package com.google.firebase.appindexing;

public interface Indexable {
}
