/*
 * Pairs the loaded arena records, which may be null, with the arena metadata.
 */
package runtime.persistence

import runtime.json.JsonElement

class PersistentArenaStorageState(
    /**
     * May be empty.
     */
    val records: List<JsonElement?>,
    val meta: PersistedArenaMeta
)
