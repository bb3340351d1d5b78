// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore is not served here): a small document
// store on this machine. Each document is a JSON file under the app's files dir, files/firestore/<collection>/
// <id>.json, with its sub-collections in the folder <collection>/<id>/. Documents shipped in the app's assets
// under firestore/ (same layout) stand for what the server holds; local writes are laid over them field by
// field. There is no server, so cache and server reads give the same result. Tasks are complete when returned.
// Unlike the real one, getInstance takes a Context (for the files dir and the assets). Only what the project calls.
package com.google.firebase.firestore

import android.content.Context
import android.content.res.AssetManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.File
import java.io.IOException

class FirebaseFirestore private constructor(private val store: DocumentStore) {

    fun collection(collectionPath: String): CollectionReference = CollectionReference(store, collectionPath)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): FirebaseFirestore =
            FirebaseFirestore(DocumentStore(File(context.filesDir, "firestore"), context.assets))
    }
}

class CollectionReference internal constructor(private val store: DocumentStore, private val path: String) {

    fun document(documentPath: String): DocumentReference = DocumentReference(store, "$path/$documentPath")

    /** Every document of this collection, in id order. */
    fun get(source: Source = Source.SERVER): Task<QuerySnapshot> =
        store.task { QuerySnapshot(store.gson, store.list(path)) }
}

class DocumentReference internal constructor(private val store: DocumentStore, private val path: String) {

    fun collection(collectionPath: String): CollectionReference = CollectionReference(store, "$path/$collectionPath")

    /** Writes only the fields named in options, taken from data; the document is created if missing. */
    fun set(data: Any, options: SetOptions): Task<Void?> = store.task {
        val all = store.gson.toJsonTree(data).asJsonObject
        val fields = JsonObject()
        options.fieldPaths.forEach { fields.add(it, all.get(it)) }
        store.merge(path, fields)
        null
    }
}

class SetOptions private constructor(internal val fieldPaths: List<String>) {
    companion object {
        @JvmStatic
        fun mergeFields(fields: List<String>): SetOptions = SetOptions(fields.toList())
    }
}

class QuerySnapshot internal constructor(private val gson: Gson, private val documents: List<JsonObject>) {

    fun <T> toObjects(clazz: Class<T>): List<T> = documents.map { gson.fromJson(it, clazz) }
}

internal class DocumentStore(private val root: File, private val assets: AssetManager) {

    val gson: Gson = GsonBuilder()
        .serializeNulls()
        .serializeSpecialFloatingPointValues()
        .registerTypeAdapter(Timestamp::class.java, TimestampAdapter().nullSafe())
        .create()

    /** Runs one store operation under the store's lock; a read or write failure fails the task. */
    fun <T> task(block: () -> T): Task<T> = try {
        Tasks.forResult<T>(synchronized(lock) { block() })
    } catch (e: IOException) {
        Tasks.forException<T>(
            FirebaseFirestoreException("Document store failed: ${e.message}", FirebaseFirestoreException.Code.UNAVAILABLE, e)
        )
    } catch (e: JsonParseException) {
        Tasks.forException<T>(
            FirebaseFirestoreException("Document store holds unreadable data: ${e.message}", FirebaseFirestoreException.Code.DATA_LOSS, e)
        )
    }

    /** The documents of one collection in id order: shipped ones with local writes laid over them. */
    fun list(collectionPath: String): List<JsonObject> {
        val shipped = jsonIds(assets.list("$ASSETS_DIR/$collectionPath"))
        val local = jsonIds(File(root, collectionPath).list())
        return (shipped + local).sorted().map { id ->
            val doc = JsonObject()
            if (id in shipped) {
                assets.open("$ASSETS_DIR/$collectionPath/$id.json").reader().use {
                    doc.mergeFrom(JsonParser.parseReader(it).asJsonObject)
                }
            }
            if (id in local) doc.mergeFrom(readFile(File(root, "$collectionPath/$id.json")))
            doc
        }
    }

    /** Writes the given fields into the document's file, keeping its other fields. */
    fun merge(documentPath: String, fields: JsonObject) {
        val file = File(root, "$documentPath.json")
        val doc = if (file.exists()) readFile(file) else JsonObject()
        doc.mergeFrom(fields)
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.writeText(gson.toJson(doc))
        if (!tmp.renameTo(file)) throw IOException("Cannot write $file")
    }

    private fun readFile(file: File): JsonObject = file.reader().use { JsonParser.parseReader(it).asJsonObject }

    private fun jsonIds(names: Array<String>?): Set<String> =
        names.orEmpty().filter { it.endsWith(".json") }.map { it.removeSuffix(".json") }.toSet()

    private fun JsonObject.mergeFrom(other: JsonObject) {
        other.entrySet().forEach { (name, value) -> add(name, value) }
    }

    companion object {
        private const val ASSETS_DIR = "firestore"
        private val lock = Any()
    }
}

/** Timestamps are kept as {"seconds": …, "nanoseconds": …}. */
private class TimestampAdapter : TypeAdapter<Timestamp>() {

    override fun write(out: JsonWriter, value: Timestamp) {
        out.beginObject()
            .name("seconds").value(value.seconds)
            .name("nanoseconds").value(value.nanoseconds.toLong())
            .endObject()
    }

    override fun read(reader: JsonReader): Timestamp {
        var seconds = 0L
        var nanoseconds = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "seconds" -> seconds = reader.nextLong()
                "nanoseconds" -> nanoseconds = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return Timestamp(seconds, nanoseconds)
    }
}
