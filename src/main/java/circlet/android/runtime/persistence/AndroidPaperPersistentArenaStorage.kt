/*
 * Keeps one arena's records in a Paper book, as a single state object under the key "data" that
 * holds id–JSON pairs and meta. Both load and save start from readState, which falls back to an
 * empty state when the key is missing or on any error. For arenas whose name contains an entry of
 * arenaPrefixes, the state read or written is also held in cachedState, so later calls skip the
 * disk. save merges incoming records into the stored ones and writes the whole state back,
 * reopening the book once if its file has gone.
 */
package circlet.android.runtime.persistence

import circlet.android.runtime.backgroundContext
import circlet.android.ui.devtools.userArenaEvents
import circlet.platform.api.UserTiming
import io.paperdb.Book
import io.paperdb.Paper
import io.paperdb.PaperDbException
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withContext
import libraries.klogging.KLogging
import runtime.json.JsonElement
import runtime.persistence.PersistedArenaMeta
import runtime.persistence.PersistentArenaStorage
import runtime.persistence.PersistentArenaStorageState
import runtime.persistence.PersistentRecord

class AndroidPaperPersistentArenaStorage(val rootFolder: String, val name: String) : PersistentArenaStorage {
    private var book: Book
    private var cachedState: AndroidPaperPersistentArenaStorageState? = null

    init {
        // Characters not allowed in file names become "_", so "a/b:c" opens the book "a_b_c"; the
        // reopen in runWithBookRecovery repeats this mapping so it reaches the same book.
        book = Paper.bookOn(rootFolder, name.replace(Regex("[\\\\/:*?\"<>|]"), "_"))
        if (logger.isDebugEnabled)
            logger.debug("db arena path ${book.path}")
    }

    override suspend fun clear() {
        book.destroy()
        // The cache is dropped after the book is destroyed, so the next load rereads from disk,
        // finds no "data" key and yields an empty state.
        if (hasListedPrefix()) {
            cachedState = null
        }
    }

    override suspend fun load(): PersistentArenaStorageState {
        val state = if (hasListedPrefix()) cachedState ?: readState().also { cachedState = it } else readState()
        return PersistentArenaStorageState(state.records.map { it.second }, state.meta)
    }

    override suspend fun save(records: List<PersistentRecord>, meta: PersistedArenaMeta) {
        logger.debug("update $name. ${records.size}")
        userArenaEvents?.updates?.add(name)
        return withContext(backgroundContext) {
            UserTiming.measure("PersistentArena::update_$name") {
                try {
                    // If records repeat an id, the last one wins.
                    val values = records.map { it.id to it.record }.toMap()
                    val oldState = if (hasListedPrefix()) {
                        cachedState ?: readState().also { cachedState = it }
                    } else {
                        readState()
                    }
                    // Stored records keep their order and take the new value for their id; ids not
                    // stored yet follow in input order, and no record is removed. Example: stored
                    // (a,1),(b,2) saved with (b,3),(c,4) gives (a,1),(b,3),(c,4).
                    val toSave = ArrayList<Pair<String, JsonElement?>>()
                    for ((key, value) in oldState.records) {
                        val snapshotValue = values[key]
                        toSave.add(if (snapshotValue != null) (key to snapshotValue) else (key to value!!))
                    }
                    val oldKeys = oldState.records.map { it.first }.toSet()
                    for ((key, value) in values) {
                        if (!oldKeys.contains(key)) {
                            toSave.add(Pair(key, value))
                        }
                    }

                    val state = AndroidPaperPersistentArenaStorageState(toSave, meta)
                    runWithBookRecovery {
                        book.write("data", state)
                    }
                    if (hasListedPrefix()) {
                        cachedState = state
                    }
                } catch (ex: Exception) {
                    logger.error("error on write", ex)
                }
            }
        }
    }

    private fun readState(): AndroidPaperPersistentArenaStorageState {
        try {
            return if (book.contains("data"))
                UserTiming.measure("PersistentArena::getAll_$name"){
                    book.read<AndroidPaperPersistentArenaStorageState>("data")
                } ?: AndroidPaperPersistentArenaStorageState(listOf(), PersistedArenaMeta.Empty)
            else {
                AndroidPaperPersistentArenaStorageState(listOf(), PersistedArenaMeta.Empty)
            }
        } catch (ex: Exception) {
            logger.error("error on read", ex)
            return AndroidPaperPersistentArenaStorageState(listOf(), PersistedArenaMeta.Empty)
        }
    }

    /**
     * A listed entry matches anywhere in the name, not only at its start.
     */
    private fun hasListedPrefix() = arenaPrefixes.any { name.contains(it) }

    private fun runWithBookRecovery(block: () -> Unit) {
        try {
            block()
        } catch (ex: PaperDbException) {
            logger.debug(ex)
            // Paper keeps opened books in its static mBookMap; reset it so the book is opened anew
            if (ex.cause is FileNotFoundException) {
                val mapField = Paper::class.java
                        .getDeclaredField("mBookMap")
                mapField.isAccessible = true
                mapField.set(null, ConcurrentHashMap<String, Book>())
                book = Paper.bookOn(rootFolder, name.replace(Regex("[\\\\/:*?\"<>|]"), "_"))
                block()
            } else {
                throw ex
            }
        }
    }

    companion object : KLogging()
}
