/*
 * Adapts parseBirthdayEvents to the suspend element-parser type that callNotNull takes for the
 * birthday-events reply.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class BirthdayEventsResultElementLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(
        element: JsonElement,
        context: CallContext,
    ): Any? = parseBirthdayEvents(element, context)
}
