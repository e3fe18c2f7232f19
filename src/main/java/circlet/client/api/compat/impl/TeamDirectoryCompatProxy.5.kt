package circlet.client.api.compat.impl

import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.compat.TeamDirectoryCompat
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each method builds a JSON object from its non-null arguments and sends it to the "TeamDirectory"
 * service under the method's own name.
 */
class TeamDirectoryCompatProxy : TeamDirectoryCompat {
    /**
     * A null argument leaves its key out of the request. An empty array still writes its key with
     * an empty JSON array. Keys are written in parameter order, except "customWorkdays", which
     * follows "timezone".
     */
    suspend fun alterLocation(locationId: String?, name: String?, customWorkdays: Boolean?, workdays: Array<Int>?, phones: Array<String>?, emails: Array<String>?, equipment: Array<String>?, description: String?, address: String?, type: String?, timezone: KOption<String>?, parentId: KOption<String>?, mapId: KOption<String>?, capacity: KOption<Int>?): Ref<*> {
        val factory = objectMapper.nodeFactory
        val _c = ObjectNode(factory)
        val context = JsonBuilderContext(_c, factory, objectMapper)
        if (locationId != null) {
            context.put("locationId", locationId)
        }
        if (name != null) {
            context.put("name", name)
        }
        // The setter is reached only when timezone is null, so "timezone" always carries an empty
        // object rather than being left out.
        val timezoneValue = context.value("timezone")
        val timezoneNode = ObjectNode(timezoneValue.factory)
        JsonBuilderContext(timezoneNode, timezoneValue.factory, timezoneValue.mapper)
        if (timezone != null) {
            // A set option value always fails here
            throw NullPointerException()
        }
        timezoneValue.setter(timezoneNode)
        // Written straight onto the node rather than through context.put, unlike the other scalar
        // fields.
        if (customWorkdays != null) {
            context.node.put("customWorkdays", customWorkdays)
        }
        if (workdays != null) {
            // Elements keep the array's order, and duplicates are sent as they are.
            val workdaysContext = JsonArrayBuilderContext(context.node.putArray("workdays"), context.factory, context.mapper)
            for (workday in workdays) {
                workdaysContext.add(workday)
            }
        }
        if (phones != null) {
            val phonesContext = JsonArrayBuilderContext(context.node.putArray("phones"), context.factory, context.mapper)
            for (phone in phones) {
                phonesContext.add(phone)
            }
        }
        if (emails != null) {
            val emailsContext = JsonArrayBuilderContext(context.node.putArray("emails"), context.factory, context.mapper)
            for (email in emails) {
                emailsContext.add(email)
            }
        }
        if (equipment != null) {
            val equipmentContext = JsonArrayBuilderContext(context.node.putArray("equipment"), context.factory, context.mapper)
            for (item in equipment) {
                equipmentContext.add(item)
            }
        }
        if (description != null) {
            context.put("description", description)
        }
        if (address != null) {
            context.put("address", address)
        }
        if (type != null) {
            context.put("type", type)
        }
        // Like "timezone", "parentId", "mapId" and "capacity" are each sent as an empty object
        // whenever the call gets past their null check.
        val parentIdValue = context.value("parentId")
        val parentIdNode = ObjectNode(parentIdValue.factory)
        JsonBuilderContext(parentIdNode, parentIdValue.factory, parentIdValue.mapper)
        if (parentId != null) {
            throw NullPointerException()
        }
        parentIdValue.setter(parentIdNode)
        val mapIdValue = context.value("mapId")
        val mapIdNode = ObjectNode(mapIdValue.factory)
        JsonBuilderContext(mapIdNode, mapIdValue.factory, mapIdValue.mapper)
        if (mapId != null) {
            throw NullPointerException()
        }
        mapIdValue.setter(mapIdNode)
        val capacityValue = context.value("capacity")
        val capacityNode = ObjectNode(capacityValue.factory)
        JsonBuilderContext(capacityNode, capacityValue.factory, capacityValue.mapper)
        if (capacity != null) {
            throw NullPointerException()
        }
        capacityValue.setter(capacityNode)

        // The wrapper holds _c itself, so every field written above is part of the request body.
        val _w = JsonObjectWrapper(_c)
        // Called without a service instance
        return ApiService.callNotNullDefaults(null, "TeamDirectory", "alterLocation", _w, true, ::parseLocation) as Ref<*>
    }

    /**
     * Turns the response into a location reference. The cast in alterLocation expects a Ref.
     */
    private suspend fun parseLocation(element: JsonElement, context: CallContext): Any? {
        return parse_Ref_TD_Location(element, context)
    }

    suspend fun alterRole(roleMid: String?, name: String?, parentId: KOption<String>?): Ref<*> {
        val factory = objectMapper.nodeFactory
        val _c = ObjectNode(factory)
        val context = JsonBuilderContext(_c, factory, objectMapper)
        if (roleMid != null) {
            context.put("roleMid", roleMid)
        }
        if (name != null) {
            context.put("name", name)
        }
        // Sent as an empty object whenever parentId is null, the only path that reaches the
        // setter.
        val parentIdValue = context.value("parentId")
        val parentIdNode = ObjectNode(parentIdValue.factory)
        JsonBuilderContext(parentIdNode, parentIdValue.factory, parentIdValue.mapper)
        if (parentId != null) {
            // A set option value always fails here
            throw NullPointerException()
        }
        parentIdValue.setter(parentIdNode)

        val _w = JsonObjectWrapper(_c)
        // Called without a service instance
        return ApiService.callNotNullDefaults(null, "TeamDirectory", "alterRole", _w, true, ::parseRole) as Ref<*>
    }

    private suspend fun parseRole(element: JsonElement, context: CallContext): Any? {
        return parse_Ref_TD_Role(element, context)
    }

    /**
     * Sends an empty JSON object, since this call takes no arguments.
     */
    suspend fun alterSpokenLanguage(): TD_ProfileLanguage {
        val _w = JsonObjectWrapper(ObjectNode(objectMapper.nodeFactory))
        // Called without a service instance
        return ApiService.callNotNullDefaults(null, "TeamDirectory", "alterSpokenLanguage", _w, true, ::parseSpokenLanguage) as TD_ProfileLanguage
    }

    /**
     * Its result is cast to TD_ProfileLanguage by alterSpokenLanguage, so another type there fails
     * with a ClassCastException.
     */
    private suspend fun parseSpokenLanguage(element: JsonElement, context: CallContext): Any? {
        return parse(element, context)
    }
}
