/*
 * Sends an updateLocation request to the TeamDirectory service and returns the response as parsed
 * by UpdateLocationResultElement. The body always carries id, and each plain nullable field or
 * array is added only when its argument is non-null. The four KOption arguments get an object node
 * under their key in every case, and serializeKOption fills that node only when the argument is
 * non-null.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.platform.api.KOption

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * A null plain argument leaves its key out of the body, while a null KOption argument still sends
 * its key with an empty object, so the two kinds of absence differ in the request.
 */
internal class UpdateLocationResult(private val proxy: TeamDirectoryProxy, private val id: String, private val name: String?, private val customWorkdays: Boolean?, private val workdays: Array<Int>?, private val phones: Array<String>?, private val emails: Array<String>?, private val equipment: Array<String>?, private val description: String?, private val address: String?, private val type: String?, private val timezone: KOption<String>?, private val parentId: KOption<String>?, private val mapId: KOption<String>?, private val capacity: KOption<Int>?) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("id", id)
        name?.let { item ->
            context.putString("name", item)
        }
        // A separate node is built for timezone and handed to the field's sink after the optional
        // serialization, so the key is written even when timezone is null.
        val timezoneContext = context.field("timezone")
        val timezoneNode = CommonHelpers.newObjectNode(timezoneContext.factory, timezoneContext.factory)
        val timezoneBuilder = JsonBuilderContext(timezoneNode, timezoneContext.factory, timezoneContext.mapper)
        // Only a non-null KOption is serialized, using the service's serialization registry; a
        // null argument leaves timezoneNode empty.
        if (timezone != null) {
            serializeKOption(timezone, timezoneBuilder, proxy.service.serializationRegistry)
        }
        // Handing the node to the sink is what puts timezone into the body.
        timezoneContext.sink.invoke(timezoneNode)
        // Booleans go through a helper rather than putString, and false is still written; only
        // null skips the key.
        customWorkdays?.let { item ->
            CommonHelpers.putBooleanField(item, context, "customWorkdays")
        }
        // The array node is created under its key before any element is added. An empty array
        // therefore still sends workdays with no elements, while null omits the key; for example,
        // arrayOf(1, 5) becomes [1, 5] in the same order.
        workdays?.let { item ->
            val array = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(context.factory, context.factory, context.node, "workdays"), context.factory, context.mapper)
            item.forEach { _element ->
                array.addInt(_element)
            }
        }
        // Phones, emails and equipment follow the same pattern with string elements and keep their
        // array order.
        phones?.let { item ->
            val array = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(context.factory, context.factory, context.node, "phones"), context.factory, context.mapper)
            item.forEach { _element ->
                array.addString(_element)
            }
        }
        emails?.let { item ->
            val array = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(context.factory, context.factory, context.node, "emails"), context.factory, context.mapper)
            item.forEach { _element ->
                array.addString(_element)
            }
        }
        equipment?.let { item ->
            val array = JsonArrayBuilderContext(CommonHelpers.newArrayNodeIn(context.factory, context.factory, context.node, "equipment"), context.factory, context.mapper)
            item.forEach { _element ->
                array.addString(_element)
            }
        }
        description?.let { item ->
            context.putString("description", item)
        }
        address?.let { item ->
            context.putString("address", item)
        }
        type?.let { item ->
            context.putString("type", item)
        }
        // parentId, mapId and capacity repeat the timezone steps, so each of these keys is sent on
        // every call and is empty for a null argument.
        val parentIdContext = context.field("parentId")
        val parentIdNode = CommonHelpers.newObjectNode(parentIdContext.factory, parentIdContext.factory)
        val parentIdBuilder = JsonBuilderContext(parentIdNode, parentIdContext.factory, parentIdContext.mapper)
        if (parentId != null) {
            serializeKOption(parentId, parentIdBuilder, proxy.service.serializationRegistry)
        }
        parentIdContext.sink.invoke(parentIdNode)
        val mapIdContext = context.field("mapId")
        val mapIdNode = CommonHelpers.newObjectNode(mapIdContext.factory, mapIdContext.factory)
        val mapIdBuilder = JsonBuilderContext(mapIdNode, mapIdContext.factory, mapIdContext.mapper)
        if (mapId != null) {
            serializeKOption(mapId, mapIdBuilder, proxy.service.serializationRegistry)
        }
        mapIdContext.sink.invoke(mapIdNode)
        val capacityContext = context.field("capacity")
        val capacityNode = CommonHelpers.newObjectNode(capacityContext.factory, capacityContext.factory)
        val capacityBuilder = JsonBuilderContext(capacityNode, capacityContext.factory, capacityContext.mapper)
        if (capacity != null) {
            serializeKOption(capacity, capacityBuilder, proxy.service.serializationRegistry)
        }
        capacityContext.sink.invoke(capacityNode)
        val wrapper = JsonObjectWrapper(node)
        return proxy.service.call("TeamDirectory", "updateLocation", wrapper, true, null, UpdateLocationResultElement())
    }
}
