/*
 * Forwards the conflicts reply to parseFindEventParticipationConflicts, giving it the parser shape
 * callNotNullDefaults takes.
 */
package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun findEventParticipationConflictsParser(message: JsonElement, context: CallContext) =
    parseFindEventParticipationConflicts(message, context)
