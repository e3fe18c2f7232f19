/*
 * Turns a JSON reply into a list of EventSubjectInfoDTO records through parseRecordList, passing
 * the matching type name.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.EventSubjectInfoDTO
import runtime.json.JsonElement

internal suspend fun allSubscriptionSubjectsResult(topElement: JsonElement, context: CallContext) =
    parseRecordList<EventSubjectInfoDTO>(topElement, context, "EventSubjectInfoDTO")
