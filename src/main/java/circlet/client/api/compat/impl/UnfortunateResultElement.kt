/*
 * Reads a response element as a plain value and returns its text form.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText2
import runtime.json.asValue

internal fun unfortunateResultElement(element : JsonElement, context : CallContext): String? = element.asValue().asText2()
