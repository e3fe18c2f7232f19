/*
 * Turns a JSON call result into a value by delegating to parseParticipantStatusResult with the
 * call context.
 */
package circlet.meetings.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

private suspend fun updateParticipantStatusResult(
    arg: JsonElement,
    ctx: CallContext
): Any? = parseParticipantStatusResult(arg, ctx)
