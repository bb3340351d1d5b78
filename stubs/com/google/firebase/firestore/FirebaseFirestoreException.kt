// Stand-in for Cloud Firestore's FirebaseFirestoreException (com.google.firebase:firebase-firestore is not
// served here). The stand-in store fails with it when a document file cannot be read, parsed or written.
package com.google.firebase.firestore

class FirebaseFirestoreException(
    message: String,
    val code: Code,
    cause: Throwable? = null,
) : Exception(message, cause) {

    enum class Code {
        DATA_LOSS,
        UNAVAILABLE,
    }
}
