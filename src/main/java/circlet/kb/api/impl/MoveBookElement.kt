/*
 * Decodes a moveBook response element into a Ref using the shared parseRef.
 */
package circlet.kb.api.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun moveBookElement(element: JsonElement, context: CallContext): Any? = parseRef(element, context)
