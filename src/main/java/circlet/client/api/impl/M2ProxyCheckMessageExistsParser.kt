/*
 * Reads a checkMessageExists response as a Boolean; because of !!, a null value throws
 * NullPointerException.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal val checkMessageExistsParser: suspend (JsonElement, CallContext) -> Boolean get() = { jsonElement, _ ->
    JsonRequestWrapper.getBooleanValue(jsonElement)!!
}
