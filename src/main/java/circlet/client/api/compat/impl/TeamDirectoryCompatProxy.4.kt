package circlet.client.api.compat.impl

import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberLocation
import circlet.client.api.TD_Membership
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

class TeamDirectoryCompatProxy : Async {
    suspend fun updateMemberLocation(
        id: String,
        member: String?,
        location: String?,
        previousLocation: String?,
        since: KOption<KotlinXDate>?,
        till: KOption<KotlinXDate>?,
    ): TD_MemberLocation {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, defaultJsonOptions)
        // Null arguments other than id are left out of the request rather than sent as JSON null.
        builder.addString("id", id)
        member?.let { builder.addString("member", it) }
        location?.let { builder.addString("location", it) }
        // "since" and "till" are written as nested objects
        val sinceValue = builder.field("since")
        val sinceNode = ObjectNode(sinceValue.factory)
        // The nested builder shares the parent field's factory and options, so nested nodes are
        // built like the top-level ones.
        JsonBuilderContext(sinceNode, sinceValue.factory, sinceValue.options)
        if (since != null) TODO()
        // An empty "since" object is always attached, even when since is null, so the request
        // always carries the key.
        sinceValue.onValue(sinceNode)
        val tillValue = builder.field("till")
        val tillNode = ObjectNode(tillValue.factory)
        JsonBuilderContext(tillNode, tillValue.factory, tillValue.options)
        if (till != null) TODO()
        // The same holds for "till": the key is always sent, as an empty object when till is null.
        tillValue.onValue(tillNode)
        previousLocation?.let { builder.addString("previousLocation", it) }
        return ApiService.callNotNullDefaults(
            null, "TeamDirectory", "updateMemberLocation",
            JsonObjectWrapper(node),
            true,
            { obj, context -> obj.parseTDMemberLocation(context) }
        )
    }

    suspend fun updateMemberLocationPoint(
        locationPointId: String?,
        id: String?,
        x: Int?,
        y: Int?,
        mapId: String?,
    ): Ref<TD_LocationMapPoint> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, defaultJsonOptions)
        // Unlike the optional fields below, locationPointId and id go to addString even when null,
        // so these keys are always passed to the builder.
        builder.addString("locationPointId", locationPointId)
        builder.addString("id", id)
        // addInt and addBoolean take the value first and the key second, the reverse of addString.
        x?.let { builder.addInt(it, "x") }
        y?.let { builder.addInt(it, "y") }
        mapId?.let { builder.addString("mapId", it) }
        return ApiService.callNotNullDefaults(
            null, "TeamDirectory", "updateMemberLocationPoint",
            JsonObjectWrapper(node),
            true,
            { obj, context -> obj.parse_Ref_TD_LocationMapPoint(context) }
        )
    }

    suspend fun updateMembership(
        membershipId: String?,
        memberId: String?,
        teamId: String?,
        roleId: String?,
        lead: Boolean,
        previousMembershipId: String?,
    ): Ref<TD_Membership> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, defaultJsonOptions)
        // All four ids go to addString whether or not they are null, while only
        // previousMembershipId is left out when null.
        builder.addString("membershipId", membershipId)
        builder.addString("memberId", memberId)
        builder.addString("teamId", teamId)
        builder.addString("roleId", roleId)
        // lead is a non-null Boolean, so "lead" is always sent, as true or false.
        builder.addBoolean(lead, "lead")
        previousMembershipId?.let { builder.addString("previousMembershipId", it) }
        return ApiService.callNotNullDefaults(
            null, "TeamDirectory", "updateMembership",
            JsonObjectWrapper(node),
            false,
            { obj, context -> obj.parse_Ref_TD_Membership(context) }
        )
    }
}
