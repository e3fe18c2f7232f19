/*
 * Turns a JSON element into a nullable ES_AuthModule reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * There is no !! here, so a null from deserializeRef reaches the caller as null instead of
 * throwing.
 */
suspend fun parse_RefNullable_ES_AuthModule(reader: JsonElement, context: CallContext): Ref<ES_AuthModule>? =
    context.registry.deserializeRef<ES_AuthModule>(reader, context) { el, c -> c.registry.deserialize<ES_AuthModule>(el.asObject(), c, "ES_AuthModule")!! }
