// Stand-in for Cloud Firestore's Source (com.google.firebase:firebase-firestore is not served here).
// The stand-in store has no server, so every source reads the same documents on this machine.
package com.google.firebase.firestore

enum class Source {
    SERVER,
    CACHE,
}
