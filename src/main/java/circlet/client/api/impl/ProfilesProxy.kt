/*
 * Implements Profiles on the client. Each method turns its arguments into a JSON object and sends
 * it through service.call or service.callNotNull under "Profiles" and a method name. The reply is
 * then parsed by a function such as parseRef or parseProfileList. Most methods do this inside a
 * block or *Result object given to decorator.decorate; findProfile, findProfileByUsername and
 * batchProfiles delegate to other methods instead. Calls share only service and decorator, since
 * every request builds its own node factory and root. requireApiFlag checks guarding some fields
 * run while the request is built.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.DryRunResult
import circlet.client.api.td.GuestType
import circlet.client.api.td.Profiles
import circlet.platform.client.ApiService
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.blogs.api.impl.JsonRequestWrapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import platform.common.CommonFlags
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KOption
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toIsoString
import circlet.stickers.api.impl.writeBatchInfo
import circlet.platform.client.resolveOrFetch
import runtime.json.asBoolean
import runtime.json.asText
import circlet.client.api.td.ProfileId
import runtime.json.asValue

class ProfilesProxy(val service: ApiService, val decorator: ProfilesApiDecorators) : Profiles {
    /**
     * These getter aliases return service and decorator themselves. The init block registers
     * through __service.
     */
    val __service get() = service
    val __decorator get() = decorator

    /**
     * This method and the next two put the work in a function object that holds this proxy and the
     * arguments, and give it to decorator.decorate. The object's invoke builds and sends the
     * request.
     */
    override suspend fun checkProfileIsTeamMember(profile: ProfileIdentifier?, teamIds: List<String>): Boolean =
        decorator.decorate(CheckProfileIsTeamMemberResult(this, profile, teamIds))

    override suspend fun convertToGuest(dryRun: Boolean, guestType: GuestType?, profile: ProfileIdentifier?): DryRunResult =
        decorator.decorate(ConvertToGuestResult(this, dryRun, guestType, profile))

    override suspend fun convertToMember(dryRun: Boolean, profile: ProfileIdentifier?): DryRunResult =
        decorator.decorate(ConvertToMemberResult(this, dryRun, profile))

/**
 * username, firstName, lastName, notAMember and the array fields (emails, phones, messengers,
 * links, customFieldValues) are always written. Every other nullable argument adds its key only
 * when non-null. For example, emails = [] and about = null give "emails": [] and no "about" key.
 */
override suspend fun createProfile(username: String, firstName: String, lastName: String, birthday: KotlinXDate?, about: String?, notAMember: Boolean, joined: KotlinXDate?, left: KotlinXDate?, leftAt: KotlinXDateTime?, speaksEnglish: Boolean?, pictureAttachmentId: String?, avatarCropSquare: AvatarCropSquare?, externalId: String?, location: String?, guest: Boolean?, guestType: GuestType?, project: ProjectIdentifier?, projectRole: ProjectTeamRole?, emails: List<String>, phones: List<String>, messengers: List<String>, links: List<String>, customFieldValues: List<CustomFieldInputValue>): Ref<*> = decorator.decorate {
val factory = CommonHelpers.newNodeFactory(null, 0)
val obj = ObjectNode(factory)
val builder = JsonBuilderContext(obj, factory, objectMapper)
builder.putString("username", username)
builder.putString("firstName", firstName)
builder.putString("lastName", lastName)
val builderFactory = builder.factory
// The emails array is attached with replace before it is filled. Jackson stores the node itself,
// so strings added afterwards still end up in the request.
val emailsNode = CommonHelpers.newArrayNode(builderFactory, builderFactory)
val builderNode = builder.node
builderNode.replace("emails", emailsNode)
val builderMapper = builder.mapper
val emailsBuilder = JsonArrayBuilderContext(emailsNode, builderFactory, builderMapper)
for (email in emails) { emailsBuilder.addString(email) }
// phones, messengers, links and customFieldValues get their array node from
// CommonHelpers.putArrayNode with builderNode and the key. This takes the place of the two-step
// create-and-replace used for emails.
val phonesBuilder = JsonArrayBuilderContext(CommonHelpers.putArrayNode(builderFactory, builderNode, "phones"), builderFactory, builderMapper)
for (phone in phones) phonesBuilder.addString(phone)
// Plain dates go out as ISO strings via toIsoString, while leftAt, a date-time, goes out as a
// date-time object.
if (birthday != null) builder.putString("birthday", birthday.toIsoString())
if (about != null) builder.putString("about", about)
val messengersBuilder = JsonArrayBuilderContext(CommonHelpers.putArrayNode(builderFactory, builderNode, "messengers"), builderFactory, builderMapper)
for (messenger in messengers) messengersBuilder.addString(messenger)
val linksBuilder = JsonArrayBuilderContext(CommonHelpers.putArrayNode(builderFactory, builderNode, "links"), builderFactory, builderMapper)
for (link in links) linksBuilder.addString(link)
builder.putBoolean("notAMember", notAMember)
if (joined != null) builder.putString("joined", joined.toIsoString())
if (left != null) builder.putString("left", left.toIsoString())
// leftAt is written with putLong as the epoch milliseconds from toEpochMillis, so it is a number,
// not a string.
if (leftAt != null) builder.putLong("leftAt", leftAt.toEpochMillis())
if (speaksEnglish != null) builder.putBoolean("speaksEnglish", speaksEnglish)
if (pictureAttachmentId != null) builder.putString("pictureAttachmentId", pictureAttachmentId)
// The nested-object pattern used below works in three steps. field() gives a context for the key,
// the serializer fills a new object node through its own JsonBuilderContext, and the filled node
// is handed to the field's sink.
if (avatarCropSquare != null) {
val squareBuilder = builder.field("avatarCropSquare")
val squareFactory = squareBuilder.factory
val squareNode = CommonHelpers.newObjectNode(squareFactory, squareFactory)
serializeAvatarCropSquare(avatarCropSquare, JsonBuilderContext(squareNode, squareFactory, squareBuilder.mapper), service.serializationRegistry)
squareBuilder.sink(squareNode)
}
val customFieldValuesBuilder = JsonArrayBuilderContext(CommonHelpers.putArrayNode(builderFactory, builderNode, "customFieldValues"), builderFactory, builderMapper)
for (customFieldValue in customFieldValues) {
// Each custom field value gets its own element from newElement and its own object node, in the
// order of customFieldValues.
val valueBuilder = customFieldValuesBuilder.newElement()
val valueFactory = valueBuilder.factory
val valueNode = CommonHelpers.newObjectNode(valueFactory, valueFactory)
serializeCustomFieldInputValue(customFieldValue, JsonBuilderContext(valueNode, valueFactory, valueBuilder.mapper), service.serializationRegistry)
valueBuilder.sink(valueNode)
}
if (externalId != null) builder.putString("externalId", externalId)
if (location != null) builder.putString("location", location)
if (guest != null) builder.putBoolean("guest", guest)
// guest types are only sent once the LightGuests API flag has been checked
if (guestType != null) {
// The check sits inside this branch, so a request with guestType = null never depends on the
// LightGuests flag.
requireApiFlag(Profiles.Flags.LightGuests, service)
val guestTypeBuilder = builder.field("guestType")
val guestTypeFactory = guestTypeBuilder.factory
val guestTypeNode = CommonHelpers.newObjectNode(guestTypeFactory, guestTypeFactory)
val guestTypeContext = JsonBuilderContext(guestTypeNode, guestTypeFactory, guestTypeBuilder.mapper)
if (guestType != null) serializeGuestType(guestType, guestTypeContext, service.serializationRegistry)
guestTypeBuilder.sink(guestTypeNode)
}
// project and projectRole are handled separately, and either one can be sent without the other.
if (project != null) {
val projectBuilder = builder.field("project")
val projectFactory = projectBuilder.factory
val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectFactory, projectBuilder.mapper), service.serializationRegistry)
projectBuilder.sink(projectNode)
}
if (projectRole != null) {
val projectRoleBuilder = builder.field("projectRole")
val projectRoleFactory = projectRoleBuilder.factory
val projectRoleNode = CommonHelpers.newObjectNode(projectRoleFactory, projectRoleFactory)
serializeProjectTeamRole(projectRole, JsonBuilderContext(projectRoleNode, projectRoleFactory, projectRoleBuilder.mapper), service.serializationRegistry)
projectRoleBuilder.sink(projectRoleNode)
}
// The reply element and call context go to parseRef, which produces the Ref returned to the
// caller.
service.call("Profiles", "createProfile", JsonObjectWrapper(obj), true) { element, context -> parseRef(element, context) }
}

/**
 * The "profile" key is written on every call. With profile = null it holds an empty object, while
 * "at" still carries the epoch milliseconds of at.
 */
override suspend fun deactivateProfile(at: KotlinXDateTime, profile: ProfileIdentifier?): Ref<*> = decorator.decorate {
val factory = CommonHelpers.newNodeFactory(null, 0)
val obj = ObjectNode(factory)
val builder = JsonBuilderContext(obj, factory, objectMapper)
val profileBuilder = builder.field("profile")
val profileFactory = profileBuilder.factory
val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
val profileContext = JsonBuilderContext(profileNode, profileFactory, profileBuilder.mapper)
if (profile != null) serializeProfileIdentifier(profile, profileContext, service.serializationRegistry)
profileBuilder.sink(profileNode)
builder.putLong("at", at.toEpochMillis())
service.call("Profiles", "deactivateProfile", JsonObjectWrapper(obj), true) { element, context -> parseRef(element, context) }
}

    override suspend fun isLegacyGuest(profile: ProfileIdentifier?): Boolean = decorator.decorate {
        // This flag check runs first, before any JSON is built, on every call.
        requireApiFlag(CommonFlags.v2023_3, service)
        // Request body is {"profile": {...}}; the identifier is written only when present
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        // The JsonBuilderContext on root is used only to get the "profile" field context. root
        // itself is what gets wrapped.
        val profileField = JsonBuilderContext(root, factory, objectMapper).field("profile")
        val profileNode = CommonHelpers.newObjectNode(profileField.factory, profileField.factory)
        val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
        if (profile != null) {
            serializeProfileIdentifier(profile, profileContext, service.serializationRegistry)
        }
        // buildJsonObjectWrapper receives the field's sink, the filled profile node and root, and
        // returns the wrapper that is sent as the request body.
        val arr = JsonRequestWrapper.buildJsonObjectWrapper(profileField.sink, profileNode, root)
        // The reply is read as a JSON value and converted with asBoolean.
        service.callNotNull("Profiles", "isLegacyGuest", arr, true) { json, _ -> json.asValue().asBoolean() }
    }

    /**
     * leads and managers send the same request shape and differ only in the method name. Both
     * parse the reply with parseProfileList.
     */
    override suspend fun leads(profile: ProfileIdentifier?): List<ProfileIdentifier> = decorator.decorate {
        // Request body is {"profile": {...}}; the identifier is written only when present
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val profileField = JsonBuilderContext(root, factory, objectMapper).field("profile")
        val profileNode = CommonHelpers.newObjectNode(profileField.factory, profileField.factory)
        val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
        if (profile != null) {
            serializeProfileIdentifier(profile, profileContext, service.serializationRegistry)
        }
        val arr = JsonRequestWrapper.buildJsonObjectWrapper(profileField.sink, profileNode, root)
        service.call("Profiles", "leads", arr, true) { json, context -> parseProfileList(json, context) }
    }

    override suspend fun managers(profile: ProfileIdentifier?): List<ProfileIdentifier> = decorator.decorate {
        // Request body is {"profile": {...}}; the identifier is written only when present
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val profileField = JsonBuilderContext(root, factory, objectMapper).field("profile")
        val profileNode = CommonHelpers.newObjectNode(profileField.factory, profileField.factory)
        val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
        if (profile != null) {
            serializeProfileIdentifier(profile, profileContext, service.serializationRegistry)
        }
        val arr = JsonRequestWrapper.buildJsonObjectWrapper(profileField.sink, profileNode, root)
        service.call("Profiles", "managers", arr, true) { json, context -> parseProfileList(json, context) }
    }

    /**
     * The init block runs once, when the proxy is constructed. The hash is therefore registered
     * with the transport before any method of this proxy can be called.
     */
    init  {
        // registers the API hash of this service
        __service.transport.register("Profiles", "7e9bd297308f504a7773125feb8a7cc965d941c2")
    }

        /**
         * The cast widens the static type to ProfileIdentifier?, so overload resolution picks the
         * findProfile that takes a nullable identifier. Without the cast, this call would resolve
         * to this same method and recurse forever.
         */
        override suspend fun findProfile(username: ProfileIdentifier.Username): Ref<TD_MemberProfile>? = findProfile(username as ProfileIdentifier?)

        /**
         * A null Ref from findProfile short-circuits through ?. to a null result. Otherwise
         * resolveOrFetch turns the Ref into the profile.
         */
        override suspend fun findProfileByUsername(username: ProfileIdentifier.Username): TD_MemberProfile? = findProfile(username)?.resolveOrFetch()

        /**
         * identifier is non-null here, so the profile object is always serialized. parseRef is
         * given the type name "TD_MemberProfile".
         */
        override suspend fun profile(identifier: ProfileIdentifier): Ref<TD_MemberProfile>? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val profileField = JsonBuilderContext(root, factory, objectMapper).field("profile")
        val profileNode = profileField.factory.objectNode()
        serializeProfileIdentifier(identifier, JsonBuilderContext(profileNode, profileField.factory, profileField.mapper), service.serializationRegistry)
        profileField.sink(profileNode)
        service.call("Profiles", "profile", JsonObjectWrapper(root), true) { json, context -> parseRef<TD_MemberProfile>(json, context, "TD_MemberProfile") }
    }   

    /**
     * Each identifier becomes its own object element of the "profiles" array, in list order. An
     * empty list sends "profiles": [].
     */
    override suspend fun findProfiles(identifiers: List<ProfileIdentifier>): List<Ref<TD_MemberProfile>> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val builder = JsonBuilderContext(root, factory, objectMapper)
        val profilesNode = builder.factory.arrayNode()
        builder.node.replace("profiles", profilesNode)
        val array = JsonArrayBuilderContext(profilesNode, builder.factory, builder.mapper)
        identifiers.forEach { item ->
            val element = array.newElement()
            val itemNode = element.factory.objectNode()
            serializeProfileIdentifier(item, JsonBuilderContext(itemNode, element.factory, element.mapper), service.serializationRegistry)
            element.sink(itemNode)
        }
        service.callNotNull("Profiles", "findProfiles", JsonObjectWrapper(root), true) { json, context -> parseRefList<TD_MemberProfile>(json, context, "TD_MemberProfile") }
    }   

    /**
     * Forwards firstName, lastName, about, profile, birthday and pictureAttachmentId by position
     * to updateProfileResult, with null in every other slot. Any change to that function's
     * parameter order has to be mirrored here.
     */
    override suspend fun updateProfileDefaults(profile: ProfileIdentifier, firstName: String?, lastName: String?, birthday: KOption<KotlinXDate>, about: String?, pictureAttachmentId: KOption<String>): Ref<*> =
        decorator.decorate { updateProfileResult(null, firstName, lastName, null, null, about, null, null, null, null, null, profile, birthday, null, null, null, pictureAttachmentId, null, null) }

    /**
     * Writes each argument under its own name; a null list or scalar is left out, an option is
     * written as {"hasValue", "value"}.
     */
    override suspend fun updateProfile(me: ProfileIdentifier.Me, nickname: String?, firstName: String?, lastName: String?, languages: List<String>?, skills: List<String>?, jobTitle: KOption<String>, location: String?, interests: List<String>?, hobbies: List<String>?, speaksEnglish: Boolean?, birthday: KOption<KotlinXDate>, phone: KOption<String>, email: KOption<String>, archived: Boolean?, notes: KOption<String>, description: KOption<String>, externalLinks: List<String>?, avatar: KOption<String>): ProfileId = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val builder = JsonBuilderContext(root, factory, objectMapper)
        val registry = service.serializationRegistry
        // me is always written. putObject runs its block with the nested object's context as
        // receiver, so this is the context the serializer fills.
        builder.putObject("me") { serializeProfileIdentifier(me, this, registry) }
        nickname?.let { builder.putString("nickname", it) }
        firstName?.let { builder.putString("firstName", it) }
        lastName?.let { builder.putString("lastName", it) }
        // A null list drops the key, while an empty list still writes it. languages = [] gives
        // "languages": [], and languages = null gives no key.
        languages?.let { builder.putArray("languages") { for (item in it) addString(item) } }
        skills?.let { builder.putArray("skills") { for (item in it) addString(item) } }
        // Every KOption argument (jobTitle, birthday, phone, email, notes, description, avatar) is
        // written unconditionally, because those parameter types are not nullable.
        builder.putObject("jobTitle") { serializeKOption(jobTitle, this, registry) }
        location?.let { builder.putString("location", it) }
        interests?.let { builder.putArray("interests") { for (item in it) addString(item) } }
        hobbies?.let { builder.putArray("hobbies") { for (item in it) addString(item) } }
        speaksEnglish?.let { builder.putBoolean("speaksEnglish", it) }
        builder.putObject("birthday") { serializeKOption(birthday, this, registry) }
        builder.putObject("phone") { serializeKOption(phone, this, registry) }
        builder.putObject("email") { serializeKOption(email, this, registry) }
        archived?.let { builder.putBoolean("archived", it) }
        builder.putObject("notes") { serializeKOption(notes, this, registry) }
        builder.putObject("description") { serializeKOption(description, this, registry) }
        externalLinks?.let { builder.putArray("externalLinks") { for (item in it) addString(item) } }
        builder.putObject("avatar") { serializeKOption(avatar, this, registry) }
        // The reply value is read as text with asText and returned as the ProfileId.
        service.callNotNull("Profiles", "updateProfile", JsonObjectWrapper(root), true) { json, _ -> json.asValue().asText() }
    }

    /**
     * The batch form of [profiles]: excludeDeleted leaves past members out, isActive asks for the
     * current ones, and relation and profileIds pass through.
     */
    override suspend fun batchProfiles(info: BatchInfo, query: String, excludeDeleted: Boolean, onlyMembers: Boolean?, isActive: Boolean?, name: String?, email: String?, username: String?, includeBots: Boolean, order: ProfileOrder?, relation: ProfileOrgRelation, profileIds: List<ProfileIdentifier>?): Batch<Ref<TD_MemberProfile>> =
        profiles(info, query, !excludeDeleted, null, isActive, null, null, null, false, order, relation, profileIds)

    /**
     * batchInfo, query, reportPastMembers, meOnTop and orgRelation are always written; each other
     * nullable argument adds its key only when non-null. batchProfiles calls this with
     * reportFutureMembers, teamId, locationId and roleId null and meOnTop false. For example,
     * excludeDeleted = true there gives reportPastMembers = false.
     */
    override suspend fun profiles(batchInfo: BatchInfo, query: String, reportPastMembers: Boolean, reportFutureMembers: Boolean?, reportCurrentMembers: Boolean?, teamId: String?, locationId: String?, roleId: String?, meOnTop: Boolean, order: ProfileOrder?, orgRelation: ProfileOrgRelation, identifiers: List<ProfileIdentifier>?): Batch<Ref<TD_MemberProfile>> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val builder = JsonBuilderContext(root, factory, objectMapper)
        // batchInfo uses the same field, node and sink pattern, with writeBatchInfo as the
        // serializer.
        val batchInfoField = builder.field("batchInfo")
        val batchInfoNode = batchInfoField.factory.objectNode()
        writeBatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.mapper), service.serializationRegistry)
        batchInfoField.sink(batchInfoNode)
        builder.putString("query", query)
        builder.putBoolean("reportPastMembers", reportPastMembers)
        reportFutureMembers?.let { builder.putBoolean("reportFutureMembers", it) }
        reportCurrentMembers?.let {
            // the server has to support this flag before the field is sent
            requireApiFlag(Profiles.Flags.CurrentMembers, service)
            builder.putBoolean("reportCurrentMembers", it)
        }
        teamId?.let { builder.putString("teamId", it) }
        locationId?.let { builder.putString("locationId", it) }
        roleId?.let { builder.putString("roleId", it) }
        builder.putBoolean("meOnTop", meOnTop)
        // order is written as the string from its name property, not as a nested object.
        order?.let { builder.field("order").addString(it.name) }
        // orgRelation is serialized directly into the context returned by field(), with no
        // separate node or sink step.
        serializeProfileOrgRelation(orgRelation, builder.field("orgRelation"), service.serializationRegistry)
        identifiers?.let {
            // Any non-null identifiers list, even an empty one, requires the
            // SearchProfilesByIdentifiers flag and writes a "profiles" array, possibly []. A null
            // list sends no key.
            requireApiFlag(Profiles.Flags.SearchProfilesByIdentifiers, service)
            val profilesNode = builder.factory.arrayNode()
            builder.node.replace("profiles", profilesNode)
            val array = JsonArrayBuilderContext(profilesNode, builder.factory, builder.mapper)
            it.forEach { item ->
                val element = array.newElement()
                val itemNode = element.factory.objectNode()
                serializeProfileIdentifier(item, JsonBuilderContext(itemNode, element.factory, element.mapper), service.serializationRegistry)
                element.sink(itemNode)
            }
        }
        // parseRefBatch parses the reply into a Batch of TD_MemberProfile refs.
        service.callNotNull("Profiles", "profiles", JsonObjectWrapper(root), true) { json, context -> parseRefBatch<TD_MemberProfile>(json, context, "TD_MemberProfile") }
    }
}
