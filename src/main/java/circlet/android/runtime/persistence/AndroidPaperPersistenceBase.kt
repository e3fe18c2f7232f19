/*
 * Key-value persistence over one Paper book per instance, opened in rootFolder under name with
 * reserved filename characters replaced. Keys get "/" replaced by "_" before reaching the book,
 * while listeners are told the caller's original key. Each read and write of a key goes through
 * runWithRecovery, which on a missing-file Paper error resets Paper's book cache, reopens the book
 * and retries once; other Paper errors give null. Substorages come from the subclass's
 * createChild, and arena storages append the prefix to name the same way.
 */
package circlet.android.runtime.persistence

import circlet.android.runtime.backgroundContext
import io.paperdb.Book
import io.paperdb.Paper
import io.paperdb.PaperDbException
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withContext
import libraries.klogging.KLogging
import runtime.json.JsonElement
import runtime.json.parseElement
import runtime.json.toJsonString
import runtime.persistence.Persistence
import runtime.persistence.PersistenceListeners
import runtime.persistence.PersistentArenaStorage

abstract class AndroidPaperPersistenceBase(val rootFolder: String, val name: String) : Persistence {

    var book: Book

    init {
        // Each of \ : * ? " < > | becomes "_", e.g. name "a:b" opens book "a_b"; runWithRecovery
        // repeats this replacement when reopening.
        book = Paper.bookOn(rootFolder, name.replace(Regex("[\\\\:*?\"<>|]"), "_"))
        ArrayList<Any>()
        ArrayList<Any>()
        if (logger.isDebugEnabled) {
            logger.debug("db path ${book.path}")
        }
    }

    val listeners = PersistenceListeners()

    abstract fun createChild(ownPrefix: String): AndroidPaperPersistenceBase

    override fun substorage(ownPrefix: String): Persistence {
        return createChild(ownPrefix)
    }

    override fun arenaStorage(ownPrefix: String): PersistentArenaStorage {
        return AndroidPaperPersistentArenaStorage(rootFolder, name + ownPrefix)
    }

    override suspend fun getString(key: String): String? {
        val sanKey = sanitizeKey(key)
        if (logger.isDebugEnabled) {
            logger.debug("get $sanKey")
        }

        // Null means either a missing key or a PaperDbException that runWithRecovery swallowed.
        return withContext(backgroundContext) { runWithRecovery { book.read<String>(sanKey) } }
    }

    override suspend fun getJson(key: String): JsonElement? {
        val sanKey = sanitizeKey(key)

        if (logger.isDebugEnabled) {
            logger.debug("getJson $key")
        }

        // JSON is stored as a string and parsed after reading; a missing key gives null without
        // parsing.
        return withContext(backgroundContext) { runWithRecovery { ((book.read<String>(sanKey))?.let { parseElement(it) }) } }
    }

    override suspend fun putString(key: String, value: String) {
        val sanKey = sanitizeKey(key)
        if (logger.isDebugEnabled) {
            logger.debug("put $sanKey $value")
        }
        // A null result means runWithRecovery swallowed a PaperDbException, so listeners hear only
        // of writes that went through.
        val written = runWithRecovery { book.write(sanKey, value) }
        if (written != null) listeners.dispatch(key, value)
    }

    override suspend fun putJson(key: String, value: JsonElement) {
        putJsonImpl(this, key, value)
    }


    override suspend fun remove(key: String) {
        val sanKey = sanitizeKey(key)

        if (logger.isDebugEnabled) {
            logger.debug("delete $sanKey")
        }
        runWithRecovery { book.delete(sanKey) }
        listeners.dispatch(key, null)
    }

    override suspend fun clear() {
        clearAll(this)
    }

    override suspend fun getAllKeys(): List<String> {
        if (logger.isDebugEnabled) {
            logger.debug("getAllKeys")
        }
        // These are the stored, sanitized keys, so "a/b" comes back as "a_b".
        return book.allKeys.toList()
    }


    // on a missing db file, drops Paper's cached books, reopens this book and runs the action once more
    fun <T> runWithRecovery(action: () -> T): T? {
        // Only PaperDbException is handled: a FileNotFoundException cause triggers recovery, any
        // other cause returns null; every other exception is logged and rethrown.
        return try {
            action()
        } catch (e: PaperDbException) {
            logger.error(e)

            if (e.cause is FileNotFoundException) {
                // reset Paper's static book cache
                val mBookMapField = Paper::class.java.getDeclaredField("mBookMap")
                mBookMapField.isAccessible = true
                // Setting the static field on a null receiver empties Paper's shared map, so
                // bookOn below builds a new Book instead of returning the cached one.
                mBookMapField.set(null, ConcurrentHashMap<Any, Any>())

                val sanName = name.replace(Regex("[\\\\:*?\"<>|]"), "_")
                val newBook = Paper.bookOn(rootFolder, sanName)
                book = newBook
                // The retry sits inside a catch block, so a second failure propagates to the
                // caller.
                action.invoke()
            } else null
        } catch (e: Exception) {
            logger.error(e)
            throw e
        }
    }

    data class StorageSize(
        val memory: Long = 0L,
        val arenas: Long = 0L,
        val substorages: Long = 0L
    )

    companion object : KLogging() {

        fun sanitizeKey(key: String): String {
            // Only "/" is replaced, e.g. "a/b/c" becomes "a_b_c", so "a/b" and "a_b" share one
            // stored key.
            return if (key.contains("/")) {
                key.replace("/", "_")
            } else {
                key
            }
        }

        suspend fun clearAll(c: AndroidPaperPersistenceBase) {
            val keys = c.getAllKeys()
            // Keys are listed before destroy because the book is emptied afterwards; listeners
            // then get each sanitized key with null.
            c.book.destroy()
            c.listeners.dispatchAll(keys.map { Pair(it, null) })
        }

        suspend fun putJsonImpl(c: AndroidPaperPersistenceBase, key: String, value: JsonElement) {
            val sanKey = sanitizeKey(key)
            // Both serialization and the write run on backgroundContext; str ends up null when the
            // write failed.
            val str = withContext(backgroundContext) {
                val str = value.toJsonString()
                // Writes directly, so listeners are notified once, with the original key, below.
                c.runWithRecovery { c.book.write(sanKey, str) }?.let { str }
            }

            // Listeners receive the serialized string, not the JsonElement.
            if (str != null) c.listeners.dispatch(key, str)
        }
    }
}
