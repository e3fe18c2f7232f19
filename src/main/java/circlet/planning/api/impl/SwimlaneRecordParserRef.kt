/*
 * Delegates JSON parsing of a SwimlaneRecord to parse_SwimlaneRecord behind a singleton
 * CptReference with matching type arguments.
 */
package circlet.planning.api.impl

import circlet.planning.SwimlaneRecord
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object SwimlaneRecordParserRef : CptReference<SwimlaneRecord, SwimlaneRecord> {
    override suspend fun invoke(element: JsonElement, context: CallContext): SwimlaneRecord = parse_SwimlaneRecord(element, context)
}
