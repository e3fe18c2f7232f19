/*
 * Declares the conversion of a ResolvedRecord back into a JSON object.
 */
package circlet.platform.client

import runtime.json.JsonObject

interface ResolvedRecordSerializer {
    fun toJson(record: ResolvedRecord): JsonObject
}
