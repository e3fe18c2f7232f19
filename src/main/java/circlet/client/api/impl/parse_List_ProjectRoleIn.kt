/*
 * Deserializes every element of an ArrayNode into a ProjectRoleIn through the registry that the
 * CallContext carries, rather than through a fixed per-type parser.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectRoleIn
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

/**
 * Each element must be a JsonObject and the registry must return a ProjectRoleIn, because any
 * other type makes its cast throw ClassCastException and ends the whole list.
 */
suspend fun parse_List_ProjectRoleIn(arrayNode: ArrayNode, callContext: CallContext): List<ProjectRoleIn> =
    (0 until arrayNode.size()).map { ExtendableSerializationRegistry.deserializeWithRegistry(callContext.registry, JsonRequestWrapper.getElementAt(arrayNode, it, "arrayNode[it]") as JsonObject, callContext) as ProjectRoleIn }
