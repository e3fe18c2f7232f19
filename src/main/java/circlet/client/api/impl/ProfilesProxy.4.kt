package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Proxy for the Profiles API that wraps every call in the decorator and sends its arguments as one
 * JSON object to the service.
 */
internal class ProfilesProxy(__service: ApiService, __decorator: ProfilesApiDecorators) : Profiles {
    @JvmField
    val service: ApiService = __service

    @JvmField
    val decorator: ApiDecorator = __decorator

    /**
     * Registration runs once per proxy, before any call, so the service knows the API hash for
     * "Profiles".
     */
    init  {
        // registers the API hash of this service
        __service.apiHashes.register("Profiles", "7e9bd297308f504a7773125feb8a7cc965d941c2")
    }



        override suspend fun findProfile(username: ProfileIdentifier.Username): Ref<TD_MemberProfile>? = decorator.decorate {  findProfileResult(this, username) }

        /**
         * The request body has the form {"profile": {...}}, where the inner object is written by
         * the identifier itself.
         */
        override suspend fun profile(identifier: ProfileIdentifier): Ref<TD_MemberProfile>? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val profileField = JsonBuilderContext(root, factory, objectMapper).field("profile")
        val profileNode = profileField.nodeFactory.objectNode()
        identifier.configureWithJson(JsonBuilderContext(profileNode, profileField.nodeFactory, profileField.mapper), service.registry)
        // The setter runs only after the identifier has filled the node, so the field is attached
        // complete.
        profileField.setter(profileNode)
        service.callNotNullDefaults("Profiles", "profile", JsonObjectWrapper(root), true) { profileResultElement() }
    }   
    /**
     * Each identifier becomes one object in the "profiles" array, in list order. An empty list
     * still sends an empty array.
     */
    override suspend fun findProfiles(identifiers: List<ProfileIdentifier>): List<Ref<TD_MemberProfile>> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val builder = JsonBuilderContext(root, factory, objectMapper)
        val profilesNode = builder.nodeFactory.arrayNode()
        // The array is attached before it is filled. Elements added later still appear, because
        // the same node object is held by the root.
        builder.node.Y("profiles", profilesNode)
        val array = JsonArrayBuilderContext(profilesNode, builder.nodeFactory, builder.mapper)
        identifiers.forEach { item ->
            val element = array.newElement()
            val itemNode = element.nodeFactory.objectNode()
            item.configureWithJson(JsonBuilderContext(itemNode, element.nodeFactory, element.mapper), service.registry)
            element.setter(itemNode)
        }
        service.callNotNullDefaults("Profiles", "findProfiles", JsonObjectWrapper(root), true) { findProfilesResultElement() }
    }   
    override suspend fun updateProfile(me: ProfileIdentifier.Me, shortDescription: String?, note: String?, publicShortDescription: String?, cuttableAttachments: List<*>?, dirtyCuttableAttachments: List<*>?, profilePicture: KOption<*>, icon: String?, profileSections: List<*>?, tags: List<*>?, replaceCuttableContents: Boolean?, replaceProfilePicture: KOption<*>, replaceShortDescription: KOption<*>, replaceNote: KOption<*>, hidden: Boolean?, startDate: KOption<*>, publicEmail: KOption<*>, publicPhones: List<*>?, username: KOption<*>): Ref<TD_MemberProfile>? = decorator.decorate {  updateProfileResult(this, shortDescription, note, publicShortDescription, cuttableAttachments, dirtyCuttableAttachments, icon, profileSections, tags, replaceCuttableContents, hidden, publicPhones, me, profilePicture, replaceProfilePicture, replaceShortDescription, replaceNote, startDate, publicEmail, username) }

    /**
     * Nullable filters are left out of the body when null. Non-null values are always sent, and so
     * is orgRelation.
     */
    override suspend fun profiles(batchInfo: BatchInfo, query: String, reportPastMembers: Boolean, reportFutureMembers: Boolean?, reportCurrentMembers: Boolean?, teamId: String?, locationId: String?, roleId: String?, meOnTop: Boolean, order: ProfileOrder?, orgRelation: ProfileOrgRelation, identifiers: List<ProfileIdentifier>?): Batch<Ref<TD_MemberProfile>> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val builder = JsonBuilderContext(root, factory, objectMapper)
        val batchInfoField = builder.field("batchInfo")
        val batchInfoNode = batchInfoField.nodeFactory.objectNode()
        writeBatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoField.nodeFactory, batchInfoField.mapper), service.registry)
        batchInfoField.setter(batchInfoNode)
        builder.addString("query", query)
        // Unlike the optional filters, reportPastMembers and meOnTop are always written, even when
        // false.
        builder.addBoolean(reportPastMembers, "reportPastMembers")
        reportFutureMembers?.let { builder.addBoolean(it, "reportFutureMembers") }
        // The flag is checked only when a value is given, so callers passing null work whatever
        // the server supports.
        reportCurrentMembers?.let {
            // the server has to support this flag before the field is sent
            requireApiFlag(Profiles.Flags.CurrentMembers, service)
            builder.addBoolean(it, "reportCurrentMembers")
        }
        teamId?.let { builder.addString("teamId", it) }
        locationId?.let { builder.addString("locationId", it) }
        roleId?.let { builder.addString("roleId", it) }
        builder.addBoolean(meOnTop, "meOnTop")
        // The order is sent by its enum constant name, so renaming a constant changes the value on
        // the wire.
        order?.let { builder.field("order").setString(it.name) }
        writeProfileOrgRelation(orgRelation, builder.field("orgRelation"), service.registry)
        // A null list omits "profiles" and skips the flag check. An empty list still requires the
        // flag and sends an empty array.
        identifiers?.let {
            requireApiFlag(Profiles.Flags.SearchProfilesByIdentifiers, service)
            val profilesNode = builder.nodeFactory.arrayNode()
            builder.node.Y("profiles", profilesNode)
            val array = JsonArrayBuilderContext(profilesNode, builder.nodeFactory, builder.mapper)
            it.forEach { item ->
                val element = array.newElement()
                val itemNode = element.nodeFactory.objectNode()
                item.configureWithJson(JsonBuilderContext(itemNode, element.nodeFactory, element.mapper), service.registry)
                element.setter(itemNode)
            }
        }
        service.callNotNullDefaults("Profiles", "profiles", JsonObjectWrapper(root), true) { profilesResultElement() }
    }

}
