/*
 * Decodes a hitById reply by handing the element and call context to parseEntityHit.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun hitByIdResultParser(element: JsonElement, ctx: CallContext): Any? =
    parseEntityHit(element, ctx)
