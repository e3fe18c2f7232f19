/*
 * Decodes a withArena reply through the context's registry; a non-object element makes the cast
 * throw.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject

internal suspend fun withArenaResultElement(element : JsonElement, context : CallContext): Any? = context.registry.deserializeWithRegistry(element as JsonObject, context)
