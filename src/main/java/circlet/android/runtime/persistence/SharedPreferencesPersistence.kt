/*
 * Keeps string and JSON values in a private Android SharedPreferences file. Reads and writes
 * switch to the main coroutine context. Each write goes through edit, which commits synchronously,
 * and only then tells the listeners the changed key and its new value, or null for a removal or
 * clear.
 */
package circlet.android.runtime.persistence

import android.content.Context
import android.content.SharedPreferences
import circlet.android.runtime.mainContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import runtime.json.JsonElement
import runtime.json.parseElement
import runtime.json.toJsonString
import runtime.persistence.LegacyPersistentArenaStorage
import runtime.persistence.Persistence
import runtime.persistence.PersistenceListeners
import runtime.persistence.PrefixedPersistence
import runtime.persistence.PersistentArenaStorage

class SharedPreferencesPersistence(context: Context, name: String) : Persistence {
    private val dispatcher: CoroutineContext = mainContext
    // Characters that are not allowed in file names are replaced before opening the preferences file
    private val preferences: SharedPreferences =
            context.getSharedPreferences(name.replace(Regex("[\\\\/:*?\"<>|]"), "_"), Context.MODE_PRIVATE)
    val listeners: PersistenceListeners = PersistenceListeners()

    override fun substorage(ownPrefix: String): Persistence = PrefixedPersistence(this, ownPrefix)

    override fun arenaStorage(ownPrefix: String): PersistentArenaStorage =
            LegacyPersistentArenaStorage(substorage(ownPrefix))

    /**
     * Applies all of the block's changes through one editor and commits them inside mainContext.
     * Callers therefore notify listeners only after the stored data has changed.
     */
    private suspend fun edit(block: (SharedPreferences.Editor) -> Unit) {
        withContext(mainContext) {
            val editor = preferences.edit()
            block(editor)
            editor.commit()
        }
    }

    override suspend fun getString(key: String): String? =
        withContext(dispatcher) {
            preferences.getString(key, null)
        }

    override suspend fun getJson(key: String): JsonElement? =
        withContext(dispatcher) {
            preferences.getString(key, null)?.let { parseElement(it) }
        }

    /**
     * Unlike the getters, this reads on the caller's context without switching.
     */
    override suspend fun getAllKeys(): List<String> =
        preferences.all.keys.toList()

    override suspend fun putString(key: String, value: String) {
        edit { it.putString(key, value) }
        listeners.dispatch(key, value)
    }

    /**
     * JSON is stored as its string form, so getJson reads it back with parseElement.
     */
    override suspend fun putJson(key: String, element: JsonElement) =
        putString(key, element.toJsonString())

    override suspend fun clear() {
        // Keys are collected before clearing, because afterwards none remain to report; each one
        // is then dispatched with a null value.
        val keys = getAllKeys()
        edit { it.clear() }
        listeners.dispatchAll(keys.map { it to null })
    }

    override suspend fun remove(key: String) {
        edit { it.remove(key) }
        listeners.dispatch(key, null)
    }
}
