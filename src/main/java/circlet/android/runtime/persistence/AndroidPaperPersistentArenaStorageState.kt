/*
 * Holds an arena's saved records, each an id with optional JSON, plus meta.
 */
package circlet.android.runtime.persistence

import runtime.json.JsonElement
import runtime.persistence.PersistedArenaMeta

class AndroidPaperPersistentArenaStorageState(val records: List<Pair<String, JsonElement?>>, val meta: PersistedArenaMeta) {

}
