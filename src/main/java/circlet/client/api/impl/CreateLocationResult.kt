/*
 * Builds the JSON request body for the TeamDirectory "createLocation" call from the constructor
 * fields and sends it through ApiService.callNotNullDefaults. Invoking the object writes "name"
 * every time, each other field only when it is non-null, and the four array fields as JSON arrays.
 * CreateLocationResultElement then reads the reply into the value that is returned. Each
 * invocation builds a fresh factory, root node and builder context, so nothing is shared between
 * calls.
 */
package circlet.client.api.impl

import runtime.json.objectNode
import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CreateLocationResult(
    private val proxy: TeamDirectoryProxy,
    private val name: String,
    private val timezone: String?,
    private val workdays: Array<Int>?,
    private val phones: Array<String>?,
    private val emails: Array<String>?,
    private val equipment: Array<String>?,
    private val description: String?,
    private val address: String?,
    private val type: String?,
    private val parentId: String?,
    private val capacity: Int?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val result = JsonNodeFactory(false)
        val root = ObjectNode(result)
        val localContext = JsonBuilderContext(root, result, objectMapper)
        // Only "name" is written without a null check.
        localContext.putString("name", name)
        if (timezone != null) localContext.putString("timezone", timezone)
        // Null arrays are left out of the body, but an empty array still creates its key, so an
        // empty workdays gives "workdays": []. Elements keep their order, so [1, 2, 3] becomes a
        // three-element int array.
        if (workdays != null) localContext.apply {
            val node = CommonHelpers.newArrayNodeIn(factory, factory, objectNode, "workdays")
            val context = JsonArrayBuilderContext(node, factory, mapper)
            val iterator = workdays.iterator()
            while (iterator.hasNext()) context.addInt(iterator.next())
        }
        if (phones != null) localContext.apply {
            val node = CommonHelpers.newArrayNodeIn(factory, factory, objectNode, "phones")
            val context = JsonArrayBuilderContext(node, factory, mapper)
            val itr = phones.iterator()
            while (itr.hasNext()) context.addString(itr.next())
        }

        if (emails != null) localContext.apply {
            val node = CommonHelpers.newArrayNodeIn(factory, factory, objectNode, "emails")
            val context = JsonArrayBuilderContext(node, factory, mapper)
            val itr = emails.iterator()
            while (itr.hasNext()) context.addString(itr.next())
        }

        if (equipment != null) localContext.apply {
            val node = CommonHelpers.newArrayNodeIn(factory, factory, objectNode, "equipment")
            val context = JsonArrayBuilderContext(node, factory, mapper)
            val itr = equipment.iterator()
            while (itr.hasNext()) context.addString(itr.next())
        }

        if (description != null) localContext.putString("description", description)
        if (address != null) localContext.putString("address", address)
        if (type != null) localContext.putString("type", type)
        if (parentId != null) localContext.putString("parentId", parentId)
        // Unlike putString above, this call passes the value before the key.
        if (capacity != null) localContext.putInt(capacity, "capacity")
        // The service id, function name, body wrapper and result reader select the remote method
        // and decide how its reply is decoded.
        return ApiService.callNotNullDefaults(
            null,
            serviceId = "TeamDirectory",
            functionName = "createLocation",
            args = JsonObjectWrapper(root),
            readOnly = true,
            resultElement = CreateLocationResultElement()
        )
    }

}
