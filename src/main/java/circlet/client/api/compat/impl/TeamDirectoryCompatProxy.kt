/*
 * Implements TeamDirectoryCompat by turning each call into a JSON request for the "TeamDirectory"
 * remote service, sent through the ApiService held in service. Each method builds a Jackson
 * ObjectNode, fills it through JsonBuilderContext and JsonArrayBuilderContext, wraps it in
 * JsonObjectWrapper, and passes it with a method name to an ApiService call. That call also gets a
 * parser, which turns the reply JSON and its CallContext into the return value. The only shared
 * state is the service reference, so calls are independent and need no order.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseLanguagesResult
import circlet.client.api.impl.parse_Ref_TD_Membership
import circlet.client.api.impl.parseTDMemberLocation
import circlet.client.api.impl.parseMemberLocations
import circlet.client.api.impl.parseMemberships
import circlet.client.api.impl.parse_Ref_TD_LocationMapPoint
import circlet.client.api.impl.parse_Ref_TD_Membership
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.impl.serializeBatchInfo
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_MemberLocation
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.toJsonValue
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement
import runtime.json.mapper
import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_Membership
import circlet.platform.api.KOption
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.compat.TeamDirectoryCompat
import circlet.platform.api.toIsoString
import circlet.stickers.api.impl.writeBatchInfo

class TeamDirectoryCompatProxy(val service: ApiService) : TeamDirectoryCompat {
    /**
     * Exposes the same ApiService given to the constructor; the getter reads the field on each
     * access and keeps no copy.
     */
    val callHost get() = service

    /**
     * Sends a body holding only the "id" field. It uses callDefaults with no reply parser, so no
     * value is read back and the method returns Unit.
     */
    override suspend fun cancelDisbanding(id: String) {
        // The request is built inside a suspend lambda that runs only when result() is invoked
        // below, once, in the caller's coroutine.
        val result: suspend () -> Unit = {
            val factory = CommonHelpers.newNodeFactory(this, 0)
            val node = ObjectNode(factory)
            val wrapper = CommonHelpers.addStringFieldAndWrap(
                JsonBuilderContext(node, factory, objectMapper),
                "id",
                id,
                node
            )

            ApiService.callDefaults(service,
                "TeamDirectory",
                "cancelDisbanding",
                wrapper,
                true,
            )
        }

        result()
    }

    /**
     * Sends the profile id plus the team ids and reads the reply as a boolean. For example, id
     * "p1" with teamIds ["a","b"] gives {"id":"p1","teamIds":["a","b"]}. An empty list still sends
     * "teamIds":[] rather than leaving the field out.
     */
    override suspend fun checkProfileIsTeamMember(id: String, teamIds: List<String>): Boolean {
        val result: suspend () -> Boolean = {
            val factory = CommonHelpers.newNodeFactory(this, 0)
            val node = ObjectNode(factory)
            val b = JsonBuilderContext(node, factory, objectMapper)
            b.putValue("id", id)
            val nodeFactory = b.factory

            // "teamIds" holds the team ids as a JSON array of strings
            val arrayNode = CommonHelpers.newArrayNode(nodeFactory, nodeFactory)
            b.node.replace("teamIds", arrayNode)

            val arrayBuilder = JsonArrayBuilderContext(arrayNode, nodeFactory, b.mapper)

            for (teamId in teamIds) {
                // Ids are appended in list order, and duplicates are kept as they are.
                arrayBuilder.addValue(teamId)
            }
            val wrapper = JsonObjectWrapper(node)

            ApiService.callNotNullDefaults(service,
                "TeamDirectory",
                "checkProfileIsTeamMember",
                wrapper,
                true,
            ) { json, _ ->
                JsonRequestWrapper.parseBoolean(json)
            }
        }

        return result()
    }

    /**
     * The body holds only the "usernames" array. The reply is turned into an Array<String> by
     * parseUsernames on the returned JSON.
     */
    override suspend fun checkProfileUsernamesExistence(usernames: Array<String>): Array<String> {
        val result: suspend () -> Array<String> = {
            val factory = CommonHelpers.newNodeFactory(this, 0)
            val node = ObjectNode(factory)
            val b = JsonBuilderContext(node, factory, objectMapper)
            val nodeFactory = b.factory

            // "usernames" holds the names as a JSON array of strings
            val arrayNode = CommonHelpers.newArrayNode(nodeFactory, nodeFactory)
            b.node.replace("usernames", arrayNode)

            val arrayBuilder = JsonArrayBuilderContext(arrayNode, nodeFactory, b.mapper)

            for (username in usernames) {
                // Names keep their array order. An empty input array sends "usernames":[].
                arrayBuilder.addValue(username)
            }
            val wrapper = JsonObjectWrapper(node)

            ApiService.callNotNullDefaults(service,
                "TeamDirectory",
                "checkProfileUsernamesExistence",
                wrapper,
                true,
            ) { json, _ ->
                json.parseUsernames()
            }
        }

        return result()
    }

    /**
     * Both fields are non-null and always written. The reply and call context go to
     * parseTDMemberLocation, which builds the returned TD_MemberLocation.
     */
    override suspend fun createMemberLocation(
        member: String,
        location: String,
    ): TD_MemberLocation {
        val result: suspend () -> TD_MemberLocation = {
            val factory = CommonHelpers.newNodeFactory(this, 0)
            val node = ObjectNode(factory)
            val b = JsonBuilderContext(node, factory, objectMapper)
            b.putValue("member", member)
            b.putValue("location", location)

            val wrapper = JsonObjectWrapper(node)

            ApiService.callNotNullDefaults(service,
                "TeamDirectory",
                "createMemberLocation",
                wrapper,
                true,
            ) { json, ctx ->
                parseTDMemberLocation(json, ctx)
            }
        }

        return result()
    }

    /**
     * Sends query, id and a nested "batchInfo" object, and parses the reply into a Batch through
     * parseDirectTeamMembersResult.
     */
    suspend fun directTeamMembers(query: String, id: String, batchInfo: BatchInfo?): Batch {
        return execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            // "batchInfo" is written as a nested object through its own value context
            val batchInfoValue = builder.field("batchInfo")
            val batchInfoFactory = batchInfoValue.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
            // When batchInfo is null, the nested node is left empty but still attached below, so
            // the request carries "batchInfo":{}.
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, batchInfoBuilder)
            }
            // The nested node is handed to the field through sink only after writeBatchInfo has
            // filled it.
            batchInfoValue.sink(batchInfoNode)
            builder.putString("query", query)
            builder.putString("id", id)
            val wrapper = JsonObjectWrapper(node)
            service.call("TeamDirectory", "directTeamMembers", wrapper, true) { element, context ->
                parseDirectTeamMembersResult(element, context)
            }
        }
    }

    /**
     * Sends only the team "id". The reply is turned into a List<*> by parseDisbandTeamResult.
     */
    suspend fun disbandTeam(id: String): List<*> {
        return execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putString("id", id)
            val wrapper = JsonObjectWrapper(node)
            service.call("TeamDirectory", "disbandTeam", wrapper, true) { element, context ->
                parseDisbandTeamResult(element, context)
            }
        }
    }

    /**
     * Sends the id and a "since" date. The reply is parsed into a Ref by parseFireResult.
     */
    suspend fun fire(id: String, since: KotlinXDate): Ref {
        return execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.putString("id", id)
            // putDate takes the value first and the key second, the reverse of putString. The date
            // is first turned into its JSON form by toJsonValue.
            builder.putDate(since.toJsonValue(), "since")
            val wrapper = JsonObjectWrapper(node)
            service.call("TeamDirectory", "fire", wrapper, true) { element, context ->
                parseFireResult(element, context)
            }
        }
    }

    /**
     * The request body is an empty JSON object; everything returned comes from
     * parseLanguagesResult.
     */
    suspend fun languages(): List<*> {
        return execute {
            val factory = JsonNodeFactory(false)
            val wrapper = JsonObjectWrapper(ObjectNode(factory))
            service.call("TeamDirectory", "languages", wrapper, true) { element, context ->
                parseLanguagesResult(element, context)
            }
        }
    }

    /**
     * Every filter is optional. Null arrays and null dates leave their field out, while an empty
     * array sends []. The "batchInfo" object and "withArchived" are written in every call, and the
     * reply is parsed into a Batch by parseMemberLocations.
     */
    suspend fun memberLocations(
        profiles: Array<String>?,
        locations: Array<String>?,
        since: KotlinXDate?,
        till: KotlinXDate?,
        withArchived: Boolean,
        batchInfo: BatchInfo?
    ): Batch {
        val result = suspend {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            // the batchInfo object is always sent, empty when no batch info is given
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoValue.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            // Batch info is written by serializeBatchInfo with the service's serializationRegistry
            // here, not by writeBatchInfo as in directTeamMembers.
            batchInfo?.let { serializeBatchInfo(it, batchInfoContext, service.serializationRegistry) }
            // setter attaches the nested node under "batchInfo", empty when batchInfo was null.
            batchInfoValue.setter(batchInfoNode)

            // For example, profiles ["p1"] and locations null give "profiles":["p1"] and no
            // "locations" key.
            if (profiles != null) {
                val profilesNode = ArrayNode(context.factory)
                context.node.set<ArrayNode>("profiles", profilesNode)
                val profilesContext = JsonArrayBuilderContext(profilesNode, context.factory, context.mapper)
                for (profile in profiles) {
                    profilesContext.addString(profile)
                }
            }
            if (locations != null) {
                val locationsNode = ArrayNode(context.factory)
                context.node.set<ArrayNode>("locations", locationsNode)
                val locationsContext = JsonArrayBuilderContext(locationsNode, context.factory, context.mapper)
                for (location in locations) {
                    locationsContext.addString(location)
                }
            }
            // Dates are sent as ISO strings from toIsoString. Here putValue takes the value first
            // and the key second.
            since?.let { context.putValue(it.toIsoString(), "since") }
            till?.let { context.putValue(it.toIsoString(), "till") }
            // withArchived is written even when false, so the server always receives the flag.
            context.putBoolean(withArchived, "withArchived")

            val wrapper = JsonObjectWrapper(node)
            service.call("TeamDirectory", "memberLocations", wrapper, true) { json: JsonElement, callContext: CallContext ->
                parseMemberLocations(json, callContext)
            }
        }
        return result()
    }

    /**
     * Sends an optional team filter, an optional direct flag and a "batchInfo" object that is
     * present even when empty. The reply is parsed into a Batch by parseMemberships... by
     * parseMembershipRequests.
     */
    suspend fun membershipRequests(teamId: String?, direct: Boolean?, batchInfo: BatchInfo?): Batch {
        val result = suspend {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            // the batchInfo object is always sent, empty when no batch info is given
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoValue.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            batchInfo?.let { serializeBatchInfo(it, batchInfoContext, service.serializationRegistry) }
            batchInfoValue.setter(batchInfoNode)

            teamId?.let { context.putString("teamId", it) }
            // Only null is skipped, so direct = false is written as "direct":false.
            direct?.let { context.putBoolean(it, "direct") }

            val wrapper = JsonObjectWrapper(node)
            service.call("TeamDirectory", "membershipRequests", wrapper, true) { json: JsonElement, callContext: CallContext ->
                parseMembershipRequests(json, callContext)
            }
        }
        return result()
    }

    /**
     * As an example, teams ["t"], directTeams true, directRoles false, withArchived false, and
     * every other argument null give
     * {"batchInfo":{},"teams":["t"],"directTeams":true,"directRoles":false,"withArchived":false}.
     */
    suspend fun memberships(
        profiles: Array<String>?,
        teams: Array<String>?,
        directTeams: Boolean,
        roles: Array<String>?,
        directRoles: Boolean,
        since: KotlinXDate?,
        till: KotlinXDate?,
        state: String?,
        withArchived: Boolean,
        batchInfo: BatchInfo?
    ): Batch {
        val result = suspend {
            val factory = objectMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            // the batchInfo object is always sent, empty when no batch info is given
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoValue.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            batchInfo?.let { serializeBatchInfo(it, batchInfoContext, service.serializationRegistry) }
            batchInfoValue.setter(batchInfoNode)

            if (profiles != null) {
                val profilesNode = ArrayNode(context.factory)
                context.node.set<ArrayNode>("profiles", profilesNode)
                val profilesContext = JsonArrayBuilderContext(profilesNode, context.factory, context.mapper)
                for (profile in profiles) {
                    profilesContext.addString(profile)
                }
            }
            if (teams != null) {
                val teamsNode = ArrayNode(context.factory)
                context.node.set<ArrayNode>("teams", teamsNode)
                val teamsContext = JsonArrayBuilderContext(teamsNode, context.factory, context.mapper)
                for (team in teams) {
                    teamsContext.addString(team)
                }
            }
            // directTeams is written whether or not "teams" is present.
            context.putBoolean(directTeams, "directTeams")
            if (roles != null) {
                val rolesNode = ArrayNode(context.factory)
                context.node.set<ArrayNode>("roles", rolesNode)
                val rolesContext = JsonArrayBuilderContext(rolesNode, context.factory, context.mapper)
                for (role in roles) {
                    rolesContext.addString(role)
                }
            }
            // directRoles is written whether or not "roles" is present.
            context.putBoolean(directRoles, "directRoles")
            since?.let { context.putValue(it.toIsoString(), "since") }
            till?.let { context.putValue(it.toIsoString(), "till") }
            // state is passed through as a raw string with no checking here.
            state?.let { context.putString("state", it) }
            context.putBoolean(withArchived, "withArchived")

            val wrapper = JsonObjectWrapper(node)
            // The reply and call context go to parseMemberships, which builds the returned Batch.
            service.call("TeamDirectory", "memberships", wrapper, true) { json: JsonElement, callContext: CallContext ->
                parseMemberships(json, callContext)
            }
        }
        return result()
    }

    /**
     * Unlike the lambda-based methods, this one builds and sends the request directly. The id is
     * required, while member, location and previousLocation are written only when not null.
     */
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
        val builder = JsonBuilderContext(node, factory, objectMapper)
        builder.putString("id", id)
        member?.let { builder.putString("member", it) }
        location?.let { builder.putString("location", it) }
        // "since" and "till" are written as nested objects
        val sinceValue = builder.field("since")
        val sinceNode = ObjectNode(sinceValue.factory)
        JsonBuilderContext(sinceNode, sinceValue.factory, sinceValue.mapper)
        if (since != null) TODO()
        // When since is null, the nested "since" object is attached empty.
        sinceValue.sink(sinceNode)
        val tillValue = builder.field("till")
        val tillNode = ObjectNode(tillValue.factory)
        JsonBuilderContext(tillNode, tillValue.factory, tillValue.mapper)
        if (till != null) TODO()
        // When till is null, the nested "till" object is attached empty in the same way.
        tillValue.sink(tillNode)
        previousLocation?.let { builder.putString("previousLocation", it) }
        // The reply is parsed by parseTDMemberLocation, the same parser used by
        // createMemberLocation.
        return ApiService.callNotNullDefaults(service, "TeamDirectory", "updateMemberLocation",
            JsonObjectWrapper(node),
            true,
            { obj, context -> parseTDMemberLocation(obj, context) }
        )
    }

    /**
     * locationPointId and id are handed to putString even when null. x, y and mapId are skipped
     * when null.
     */
    suspend fun updateMemberLocationPoint(
        locationPointId: String?,
        id: String?,
        x: Int?,
        y: Int?,
        mapId: String?,
    ): Ref<TD_LocationMapPoint> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)
        builder.putString("locationPointId", locationPointId)
        builder.putString("id", id)
        // addInt takes the value first and the key second; y below follows the same rule.
        x?.let { builder.addInt(it, "x") }
        y?.let { builder.addInt(it, "y") }
        mapId?.let { builder.putString("mapId", it) }
        // The reply is parsed into a Ref<TD_LocationMapPoint> by parse_Ref_TD_LocationMapPoint.
        return ApiService.callNotNullDefaults(service, "TeamDirectory", "updateMemberLocationPoint",
            JsonObjectWrapper(node),
            true,
            { obj, context -> parse_Ref_TD_LocationMapPoint(obj, context) }
        )
    }

    /**
     * The four ids are passed to putString without null checks, and lead is always written.
     * previousMembershipId appears only when not null.
     */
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
        val builder = JsonBuilderContext(node, factory, objectMapper)
        builder.putString("membershipId", membershipId)
        builder.putString("memberId", memberId)
        builder.putString("teamId", teamId)
        builder.putString("roleId", roleId)
        builder.putBoolean(lead, "lead")
        previousMembershipId?.let { builder.putString("previousMembershipId", it) }
        // The fourth argument is false here, where every other call in this class passes true.
        return ApiService.callNotNullDefaults(service, "TeamDirectory", "updateMembership",
            JsonObjectWrapper(node),
            false,
            { obj, context -> parse_Ref_TD_Membership(obj, context) }
        )
    }

    /**
     * Each plain nullable argument is written only when not null, and each array becomes a JSON
     * array of its elements. Each KOption argument gets a nested object field that is attached
     * empty when the option is null.
     */
    suspend fun alterLocation(locationId: String?, name: String?, customWorkdays: Boolean?, workdays: Array<Int>?, phones: Array<String>?, emails: Array<String>?, equipment: Array<String>?, description: String?, address: String?, type: String?, timezone: KOption<String>?, parentId: KOption<String>?, mapId: KOption<String>?, capacity: KOption<Int>?): Ref<*> {
        val factory = objectMapper.nodeFactory
        val _c = ObjectNode(factory)
        val context = JsonBuilderContext(_c, factory, objectMapper)
        if (locationId != null) {
            context.putValue("locationId", locationId)
        }
        if (name != null) {
            context.putValue("name", name)
        }
        val timezoneValue = context.field("timezone")
        val timezoneNode = ObjectNode(timezoneValue.factory)
        JsonBuilderContext(timezoneNode, timezoneValue.factory, timezoneValue.mapper)
        if (timezone != null) {
            // A set option value always fails here
            throw NullPointerException()
        }
        timezoneValue.setter(timezoneNode)
        if (customWorkdays != null) {
            // The Boolean is put straight onto the Jackson node rather than through the builder
            // context.
            context.node.put("customWorkdays", customWorkdays)
        }
        if (workdays != null) {
            // putArray creates the array and attaches it under "workdays" in one step, and the
            // loop then fills it in order.
            val workdaysContext = JsonArrayBuilderContext(context.node.putArray("workdays"), context.factory, context.mapper)
            for (workday in workdays) {
                workdaysContext.addValue(workday)
            }
        }
        if (phones != null) {
            // Phones, emails and equipment below follow the same pattern: the key appears only
            // when the array is not null, and an empty array sends [].
            val phonesContext = JsonArrayBuilderContext(context.node.putArray("phones"), context.factory, context.mapper)
            for (phone in phones) {
                phonesContext.addValue(phone)
            }
        }
        if (emails != null) {
            val emailsContext = JsonArrayBuilderContext(context.node.putArray("emails"), context.factory, context.mapper)
            for (email in emails) {
                emailsContext.addValue(email)
            }
        }
        if (equipment != null) {
            val equipmentContext = JsonArrayBuilderContext(context.node.putArray("equipment"), context.factory, context.mapper)
            for (item in equipment) {
                equipmentContext.addValue(item)
            }
        }
        if (description != null) {
            context.putValue("description", description)
        }
        if (address != null) {
            context.putValue("address", address)
        }
        if (type != null) {
            context.putValue("type", type)
        }
        val parentIdValue = context.field("parentId")
        val parentIdNode = ObjectNode(parentIdValue.factory)
        JsonBuilderContext(parentIdNode, parentIdValue.factory, parentIdValue.mapper)
        if (parentId != null) {
            throw NullPointerException()
        }
        // With parentId null, "parentId" is sent as an empty object.
        parentIdValue.setter(parentIdNode)
        val mapIdValue = context.field("mapId")
        val mapIdNode = ObjectNode(mapIdValue.factory)
        JsonBuilderContext(mapIdNode, mapIdValue.factory, mapIdValue.mapper)
        if (mapId != null) {
            throw NullPointerException()
        }
        // With mapId null, "mapId" is sent as an empty object.
        mapIdValue.setter(mapIdNode)
        val capacityValue = context.field("capacity")
        val capacityNode = ObjectNode(capacityValue.factory)
        JsonBuilderContext(capacityNode, capacityValue.factory, capacityValue.mapper)
        if (capacity != null) {
            throw NullPointerException()
        }
        // With capacity null, "capacity" is sent as an empty object.
        capacityValue.setter(capacityNode)

        // The reply goes through parseLocation, which returns Any?, so the result is cast to
        // Ref<*> before it is returned.
        val _w = JsonObjectWrapper(_c)
        // Called without a service instance
        return ApiService.callNotNullDefaults(service, "TeamDirectory", "alterLocation", _w, true, ::parseLocation) as Ref<*>
    }

    /**
     * Adapts parse_Ref_TD_Location to the parser shape (JsonElement, CallContext) used by
     * alterLocation.
     */
    private suspend fun parseLocation(element: JsonElement, context: CallContext): Any? {
        return parse_Ref_TD_Location(element, context)
    }

    /**
     * roleMid and name are written only when not null. parentId is handled through a nested object
     * field, like the KOption fields of alterLocation.
     */
    suspend fun alterRole(roleMid: String?, name: String?, parentId: KOption<String>?): Ref<*> {
        val factory = objectMapper.nodeFactory
        val _c = ObjectNode(factory)
        val context = JsonBuilderContext(_c, factory, objectMapper)
        if (roleMid != null) {
            context.putValue("roleMid", roleMid)
        }
        if (name != null) {
            context.putValue("name", name)
        }
        val parentIdValue = context.field("parentId")
        val parentIdNode = ObjectNode(parentIdValue.factory)
        JsonBuilderContext(parentIdNode, parentIdValue.factory, parentIdValue.mapper)
        if (parentId != null) {
            // A set option value always fails here
            throw NullPointerException()
        }
        // With parentId null, "parentId" is sent as an empty object.
        parentIdValue.setter(parentIdNode)

        // The reply goes through parseRole and is cast to Ref<*> before it is returned.
        val _w = JsonObjectWrapper(_c)
        // Called without a service instance
        return ApiService.callNotNullDefaults(service, "TeamDirectory", "alterRole", _w, true, ::parseRole) as Ref<*>
    }

    /**
     * Hands the reply and call context to ParseRefTdRole unchanged.
     */
    private suspend fun parseRole(element: JsonElement, context: CallContext): Any? {
        return ParseRefTdRole(element, context)
    }

    /**
     * Takes no arguments and sends an empty JSON object. The parsed reply is cast to
     * TD_ProfileLanguage.
     */
    suspend fun alterSpokenLanguage(): TD_ProfileLanguage {
        val _w = JsonObjectWrapper(ObjectNode(objectMapper.nodeFactory))
        // Called without a service instance
        return ApiService.callNotNullDefaults(service, "TeamDirectory", "alterSpokenLanguage", _w, true, ::parseSpokenLanguage) as TD_ProfileLanguage
    }

    /**
     * Passes the reply and call context to parse unchanged, giving alterSpokenLanguage a parser
     * reference with the required signature.
     */
    private suspend fun parseSpokenLanguage(element: JsonElement, context: CallContext): Any? {
        return parse(element, context)
    }
}
