package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses the response element into links using the call context.
 */
suspend fun M2ProxyLinksResult(element: JsonElement, context: CallContext) = element.let { it.parseLinks(context) }
