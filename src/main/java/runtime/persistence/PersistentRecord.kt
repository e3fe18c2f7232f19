/*
 * Bundles a record's id and etag with its JSON object body.
 */
package runtime.persistence

import runtime.json.JsonElement
import runtime.json.JsonObject

class PersistentRecord(
    val id: String,
    val etag: String,
    val record: JsonObject
)
