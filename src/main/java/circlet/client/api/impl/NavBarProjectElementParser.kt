/*
 * Forwards the element and call context to parseNavBarProjectResponse and returns its result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun `parseNavBarProjectElement`(element: JsonElement, context: CallContext): Any? = parseNavBarProjectResponse(element, context)
