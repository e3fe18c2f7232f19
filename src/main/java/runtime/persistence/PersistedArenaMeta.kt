/*
 * Holds an arena's persisted meta and converts it to and from JSON. writeJson writes all four
 * fields. fromJson reads them back, turning absent etags into empty strings and leaving an absent
 * checksum or archive flag as null.
 */
package runtime.persistence

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getBooleanOrNull
import runtime.json.getIntOrNull
import runtime.json.getStringOrNull

class PersistedArenaMeta(
    val exceptArchived: Boolean?,
    val checksum: Int?,
    val etag: String,
    val etagFullyLoaded: String,
) {
    companion object {
        /** The meta of an arena with nothing stored: no etags, checksum or archive mode. */
        val Empty = PersistedArenaMeta(null, null, "", "")
    }
}

fun fromJson(element: JsonElement): PersistedArenaMeta {
    // The element must be a JSON object; any other kind of element fails this cast with an
    // exception.
    val json = element as JsonObject
    return PersistedArenaMeta(
        etag = json.getStringOrNull("etag") ?: "",
        etagFullyLoaded = json.getStringOrNull("etagFullyLoaded") ?: "",
        checksum = json.getIntOrNull("checksum"), exceptArchived = json.getBooleanOrNull("exceptArchived"),
    )
}

fun PersistedArenaMeta.writeJson(context: JsonBuilderContext) {
    context.putString("etag", etag)
    context.putString("etagFullyLoaded", etagFullyLoaded)
    context.putNullable(checksum, "checksum")
    context.putNullable(exceptArchived, "exceptArchived")
}
