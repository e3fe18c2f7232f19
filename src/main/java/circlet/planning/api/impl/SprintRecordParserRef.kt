/*
 * Singleton CptReference exposing parse_SprintRecord, so callers get a SprintRecord from JSON
 * through one shared object.
 */
package circlet.planning.api.impl

import circlet.planning.SprintRecord
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object SprintRecordParserRef : CptReference<SprintRecord, SprintRecord> {
    override suspend fun invoke(element: JsonElement, context: CallContext): SprintRecord = parse_SprintRecord(element, context)
}
