/*
 * Sends a TeamDirectory createWorkingDays request built as one JSON object: the id, optional start
 * and end dates as ISO strings, and a nested workingDaysSpec object. The reply goes through
 * CreateWorkingDaysResult1Parser, and invoke returns whatever the service call returns.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.serializeWorkingDaysSpec
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WorkingDaysSpec
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.platform.api.toIsoString

internal class CreateWorkingDaysResult1(val proxy: TeamDirectoryCompatProxy, val id: String, val dateStart: KotlinXDate?, val dateEnd: KotlinXDate?, val workingDaysSpec: WorkingDaysSpec?) {
    suspend operator fun invoke() : Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("id", id)
        // A null date is left out of the request rather than written as null.
        dateStart?.let {
            context.addDate(it.toIsoString(), "dateStart")
        }
        dateEnd?.let {
            context.addDate(it.toIsoString(), "dateEnd")
        }
        // The spec object is always sent; it stays empty when no spec is given
        val specValue = context.field("workingDaysSpec")
        val specFactory = specValue.nodeFactory
        val specNode = ObjectNode(specFactory)
        // The nested builder takes its node factory and mapper from the field handle, not from the
        // outer context.
        val specContext = JsonBuilderContext(specNode, specFactory, specValue.mapper)
        workingDaysSpec?.let {
            serializeWorkingDaysSpec(it, specContext, proxy.service.serializationRegistry)
        }
        // This runs after serialization, so the node handed to the field already holds the spec's
        // fields.
        specValue.sink(specNode)
        return proxy.service.call("TeamDirectory", "createWorkingDays", JsonObjectWrapper(node), true, CreateWorkingDaysResult1Parser())
    }
}
