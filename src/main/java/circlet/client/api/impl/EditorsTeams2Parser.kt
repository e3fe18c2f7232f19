/*
 * Parses an editors-teams response through parseRecordList, passing null as its third argument.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseEditorsTeams(
    `$this`: JsonElement,
    context: CallContext,
): Any? = parseRecordList<Any?>(`$this`, context, null)
