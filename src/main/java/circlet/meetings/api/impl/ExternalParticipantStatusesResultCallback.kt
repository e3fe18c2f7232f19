/*
 * Wraps parseExternalParticipantStatuses as a callback that turns the service's JSON reply, with
 * its call context, into a string array.
 */
package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ExternalParticipantStatusesResultCallback {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Array<String> {
        return parseExternalParticipantStatuses(
            element,
            context
        )
    }
}
