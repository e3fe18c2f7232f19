/*
 * Reads a Ref to an ES_App. deserializeRef's lambda reads the element through the registry as an
 * ES_App object, and a null result throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseRefESApp(reader: JsonElement, context: CallContext): Ref<ES_App> =
    context.registry.deserializeRef<ES_App>(reader, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!!
