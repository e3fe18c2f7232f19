/*
 * Turns an M2 call's JSON response into a boolean through the request wrapper, without reading the
 * call context.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun M2ProxyIsChannelNameFreeResult(element: JsonElement, context: CallContext) = element.let { JsonRequestWrapper.getBooleanValue(it)}
