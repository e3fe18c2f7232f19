package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.GuestType
import circlet.client.api.td.Profiles
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.dateTimeToJson
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each method builds its JSON request body by hand, then sends it through the service under the
 * "Profiles" name with the method's own name.
 */
internal class ProfilesProxy(override val service: ApiService, override val decorator: ApiDecorator) : Profiles, Importable, Service {
override suspend fun createProfile(username: String, firstName: String, lastName: String, birthday: KotlinXDate?, about: String?, notAMember: Boolean, joined: KotlinXDate?, left: KotlinXDate?, leftAt: KotlinXDateTime?, speaksEnglish: Boolean?, pictureAttachmentId: String?, avatarCropSquare: AvatarCropSquare?, externalId: String?, location: String?, guest: Boolean?, guestType: GuestType?, project: ProjectIdentifier?, projectRole: ProjectTeamRole?, emails: List<String>, phones: List<String>, messengers: List<String>, links: List<String>, customFieldValues: List<CustomFieldInputValue>): Ref = decorator.executeIfNotNestedDecorator {
val factory = d_2.k(null, 0)
val obj = ObjectNode(factory)
val builder = JsonBuilderContext(obj, factory, objectMapper)
// Required name fields are written unconditionally; the optional scalars further down are written
// only when non-null, so the request omits them rather than sending null.
builder.putString("username", username)
builder.putString("firstName", firstName)
builder.putString("lastName", lastName)
val builderFactory = builder.factory
// The four string arrays are always attached even when their lists are empty, so the request
// always carries "emails", "phones", "messengers" and "links", possibly as [].
val emailsNode = d_2.h(builderFactory, builderFactory)
val builderNode = builder.node
builderNode.Y("emails", emailsNode)
val builderMapper = builder.mapper
val emailsBuilder = JsonArrayBuilderContext(emailsNode, builderFactory, builderMapper)
for (email in emails) { emailsBuilder.addString(email) }
val phonesBuilder = JsonArrayBuilderContext(d_2.j(builderFactory, builderNode, "phones"), builderFactory, builderMapper)
for (phone in phones) phonesBuilder.addString(phone)
// Plain dates go out as ISO strings via toIsoString, while leftAt, a date-time, goes through
// dateTimeToJson instead.
if (birthday != null) builder.putStringValue(birthday.toIsoString(), "birthday")
if (about != null) builder.putString("about", about)
val messengersBuilder = JsonArrayBuilderContext(d_2.j(builderFactory, builderNode, "messengers"), builderFactory, builderMapper)
for (messenger in messengers) messengersBuilder.addString(messenger)
val linksBuilder = JsonArrayBuilderContext(d_2.j(builderFactory, builderNode, "links"), builderFactory, builderMapper)
for (link in links) linksBuilder.addString(link)
// notAMember is non-nullable and is always sent, unlike speaksEnglish and guest, which are skipped
// when null.
builder.putBooleanValue(notAMember, "notAMember")
if (joined != null) builder.putStringValue(joined.toIsoString(), "joined")
if (left != null) builder.putStringValue(left.toIsoString(), "left")
if (leftAt != null) builder.putValue("leftAt", dateTimeToJson(leftAt))
if (speaksEnglish != null) builder.putBooleanValue(speaksEnglish, "speaksEnglish")
if (pictureAttachmentId != null) builder.putString("pictureAttachmentId", pictureAttachmentId)
// Nested objects follow one pattern: open the field, build a fresh object node, serialize into it,
// then pass it to the field's consumer.
if (avatarCropSquare != null) {
val squareBuilder = builder.field("avatarCropSquare")
val squareFactory = squareBuilder.factory
val squareNode = d_2.l(squareFactory, squareFactory)
serializeAvatarCropSquare(avatarCropSquare, JsonBuilderContext(squareNode, squareFactory, squareBuilder.mapper), service.mapper)
squareBuilder.consumer(squareNode)
}
// "customFieldValues" is likewise always present; each entry gets its own object node, filled by
// serializeCustomFieldInputValue and then added to the array.
val customFieldValuesBuilder = JsonArrayBuilderContext(d_2.j(builderFactory, builderNode, "customFieldValues"), builderFactory, builderMapper)
for (customFieldValue in customFieldValues) {
val valueBuilder = customFieldValuesBuilder.addValue()
val valueFactory = valueBuilder.factory
val valueNode = d_2.l(valueFactory, valueFactory)
serializeCustomFieldInputValue(customFieldValue, JsonBuilderContext(valueNode, valueFactory, valueBuilder.mapper), service.mapper)
valueBuilder.consumer(valueNode)
}
if (externalId != null) builder.putString("externalId", externalId)
if (location != null) builder.putString("location", location)
if (guest != null) builder.putBooleanValue(guest, "guest")
// guest types are only sent once the LightGuests API flag has been checked
if (guestType != null) {
// The flag check runs before anything for guestType is written, so if it throws, the request is
// never sent and no guestType field is attached.
requireApiFlag(Profiles.Flags.LightGuests, service)
val guestTypeBuilder = builder.field("guestType")
val guestTypeFactory = guestTypeBuilder.factory
val guestTypeNode = d_2.l(guestTypeFactory, guestTypeFactory)
val guestTypeContext = JsonBuilderContext(guestTypeNode, guestTypeFactory, guestTypeBuilder.mapper)
// The inner null check can never fail inside the enclosing guestType != null block; the object
// node is built and attached either way.
if (guestType != null) serializeGuestType(guestType, guestTypeContext, service.mapper)
guestTypeBuilder.consumer(guestTypeNode)
}
if (project != null) {
val projectBuilder = builder.field("project")
val projectFactory = projectBuilder.factory
val projectNode = d_2.l(projectFactory, projectFactory)
serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectFactory, projectBuilder.mapper), service.mapper)
projectBuilder.consumer(projectNode)
}
if (projectRole != null) {
val projectRoleBuilder = builder.field("projectRole")
val projectRoleFactory = projectRoleBuilder.factory
val projectRoleNode = d_2.l(projectRoleFactory, projectRoleFactory)
serializeProjectTeamRole(projectRole, JsonBuilderContext(projectRoleNode, projectRoleFactory, projectRoleBuilder.mapper), service.mapper)
projectRoleBuilder.consumer(projectRoleNode)
}
// The call's result is parsed with parseRef and returned as the Ref of the created profile.
service.call("Profiles", "createProfile", JsonObjectWrapper(obj), true) { element, context -> parseRef(element, context) }
}
override suspend fun deactivateProfile(at: KotlinXDateTime, profile: ProfileIdentifier?): Ref = decorator.executeIfNotNestedDecorator {
val factory = d_2.k(null, 0)
val obj = ObjectNode(factory)
val builder = JsonBuilderContext(obj, factory, objectMapper)
// Unlike createProfile's optional fields, "profile" is always written: when profile is null an
// empty object node is still attached under that key.
val profileBuilder = builder.field("profile")
val profileFactory = profileBuilder.factory
val profileNode = d_2.l(profileFactory, profileFactory)
val profileContext = JsonBuilderContext(profileNode, profileFactory, profileBuilder.mapper)
if (profile != null) serializeProfileIdentifier(profile, profileContext, service.mapper)
// The nested node is handed back only after serialization has filled it, so the parent field gets
// the finished object.
profileBuilder.consumer(profileNode)
builder.putValue("at", dateTimeToJson(at))
service.call("Profiles", "deactivateProfile", JsonObjectWrapper(obj), true) { element, context -> parseRef(element, context) }
}
}
