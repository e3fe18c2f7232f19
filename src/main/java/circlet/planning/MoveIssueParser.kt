/*
 * Turns the moveIssue reply into a Ref by passing the whole element to parseRef.
 */
package circlet.planning

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal suspend fun moveIssueParser(it: JsonElement, ctx: CallContext): Ref<*> = parseRef(it, ctx)
