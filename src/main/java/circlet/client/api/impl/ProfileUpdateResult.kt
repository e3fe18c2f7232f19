/*
 * Builds the JSON body for the Profiles "updateProfile" call from an optional set of profile
 * changes, sends it through the proxy's service and returns the reply as a Ref. One Jackson
 * ObjectNode root is filled through a JsonBuilderContext. Strings and booleans go straight onto
 * the root, and lists become arrays. Each option or nested value gets its own child context, whose
 * node is then sunk into a named field. The last field, externalId, is not sunk directly: its sink
 * and node go with the root to JsonRequestWrapper. The private extensions at the end send the
 * typed options to shared serializers.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Every parameter is nullable. A null string, list or boolean leaves its key out. A null option or
 * profile still gets its field created and sunk, with a node that nothing was written into.
 */
internal suspend fun ProfilesProxy.updateProfileResult(
        username: String?,
        firstName: String?,
        lastName: String?,
        emails: List<String>?,
        phones: List<String>?,
        about: String?,
        messengers: List<String>?,
        links: List<String>?,
        notAMember: Boolean?,
        speaksEnglish: Boolean?,
        customFieldValues: List<CustomFieldInputValue>?,
        profile: ProfileIdentifier?,
        birthday: KOption<KotlinXDate>?,
        joined: KOption<KotlinXDate>?,
        left: KOption<KotlinXDate>?,
        leftAt: KOption<KotlinXDateTime>?,
        pictureAttachmentId: KOption<String>?,
        avatarCropSquare: KOption<AvatarCropSquare>?,
        externalId: KOption<String>?,
): Ref<*> {

    // Jackson's ObjectNode keeps keys in insertion order, so the order of the writes below is the
    // order of keys in the body.
    val factory = JsonNodeFactory.instance
    val rootNode = ObjectNode(factory)
    val builder = JsonBuilderContext(
            rootNode,
            factory,
            objectMapper
    )

    // Each nested value below follows the same steps: open the field, make a node, and wrap it in
    // a child context that shares the parent's factory and mapper. Then write into that context
    // and sink the node into the field.
    val profileField = builder.field("profile")
    val profileNode = ProfileHelpers.objectNode(profileField.factory, profileField.factory)
    val profileContext = JsonBuilderContext(
            profileNode,
            profileField.factory,
            profileField.mapper
    )
    profile?.let { serializeProfileIdentifier(it, profileContext, service.serializationRegistry) }
    profileField.sink(profileNode)
    username?.let { builder.putString("username", it) }
    firstName?.let { builder.putString("firstName", it) }
    lastName?.let { builder.putString("lastName", it) }
    // An empty list still creates the "emails" array, so the body carries [] for it. Only a null
    // list leaves the key out.
    emails?.let { emails ->
        val emailsArray = JsonArrayBuilderContext(
                ProfileHelpers.arrayField(builder.factory, builder.factory, builder.node, "emails"),
                builder.factory,
                builder.mapper
        )
        // Elements are added in list order, and duplicates are kept.
        for (v in emails) {
            emailsArray.add(v)
        }
    }

    phones?.let { phones ->
        val phonesArray = JsonArrayBuilderContext(
                ProfileHelpers.arrayField(builder.factory, builder.factory, builder.node, "phones"),
                builder.factory,
                builder.mapper
        )
        for (v in phones) {
            phonesArray.add(v)
        }
    }

    val birthdayField = builder.field("birthday")
    val birthdayNode = ProfileHelpers.objectNode(birthdayField.factory, birthdayField.factory)
    val birthdayContext = JsonBuilderContext(
            birthdayNode,
            birthdayField.factory,
            birthdayField.mapper
    )
    birthday?.serializeDateOption(birthdayContext, service.serializationRegistry)
    birthdayField.sink(birthdayNode)
    about?.let { builder.putString("about", it) }
    messengers?.let { messengers ->
        val messengersArray = JsonArrayBuilderContext(
                ProfileHelpers.arrayField(builder.factory, builder.factory, builder.node, "messengers"),
                builder.factory,
                builder.mapper
        )
        for (v in messengers) {
            messengersArray.add(v)
        }
    }
    links?.let { links ->
        val linksArray = JsonArrayBuilderContext(
                ProfileHelpers.arrayField(builder.factory, builder.factory, builder.node, "links"),
                builder.factory,
                builder.mapper
        )
        for (v in links) {
            linksArray.add(v)
        }
    }
    // Booleans are written through ProfileHelpers.putBooleanField rather than a builder method.
    // Only a null argument skips the call.
    notAMember?.let { ProfileHelpers.putBooleanField(it, builder, "notAMember") }
    val joinedField = builder.field("joined")
    val joinedNode = ProfileHelpers.objectNode(joinedField.factory, joinedField.factory)
    val joinedContext = JsonBuilderContext(
            joinedNode,
            joinedField.factory,
            joinedField.mapper
    )
    joined?.serializeDateOption(joinedContext, service.serializationRegistry)
    joinedField.sink(joinedNode)
    val leftField = builder.field("left")
    val leftNode = ProfileHelpers.objectNode(leftField.factory, leftField.factory)
    val leftContext = JsonBuilderContext(
            leftNode,
            leftField.factory,
            leftField.mapper
    )
    left?.serializeDateOption(leftContext, service.serializationRegistry)
    leftField.sink(leftNode)
    // leftAt holds a date-time rather than a date, so it uses the date-time wrapper. Both wrappers
    // end in serializeKOption.
    val leftAtField = builder.field("leftAt")
    val leftAtNode = ProfileHelpers.objectNode(leftAtField.factory, leftAtField.factory)
    val leftAtContext = JsonBuilderContext(
            leftAtNode,
            leftAtField.factory,
            leftAtField.mapper
    )
    leftAt?.serializeDateTimeOption(leftAtContext, service.serializationRegistry)
    leftAtField.sink(leftAtNode)
    speaksEnglish?.let { ProfileHelpers.putBooleanField(it, builder, "speaksEnglish") }
    val pictureField = builder.field("pictureAttachmentId")
    val pictureNode = ProfileHelpers.objectNode(pictureField.factory, pictureField.factory)
    val pictureContext = JsonBuilderContext(
            pictureNode,
            pictureField.factory,
            pictureField.mapper
    )
    pictureAttachmentId?.serializeStringOption(pictureContext, service.serializationRegistry)
    pictureField.sink(pictureNode)
    val avatarField = builder.field("avatarCropSquare")
    val avatarNode = ProfileHelpers.objectNode(avatarField.factory, avatarField.factory)
    val avatarContext = JsonBuilderContext(
            avatarNode,
            avatarField.factory,
            avatarField.mapper
    )
    // The option is written as "hasValue" plus an optional "value" object
    avatarCropSquare?.let {
        val registry = service.serializationRegistry
        avatarContext.putBoolean("hasValue", it.hasValue)
        // Example: with hasValue true and a null value, only {"hasValue": true} is written. A
        // non-null value adds a nested "value" object built in its own context.
        val value = it.value
        if (value != null) {
            val valueField = avatarContext.field("value")
            val valueNode = ProfileHelpers.objectNode(valueField.factory, valueField.factory)
            value.serializeAvatarCropSquare(
                    JsonBuilderContext(valueNode, valueField.factory, valueField.mapper),
                    registry
            )
            valueField.sink(valueNode)
        }
    }
    // This sink is outside the let, so a null avatarCropSquare still writes the field with an
    // unwritten node.
    avatarField.sink(avatarNode)
    customFieldValues?.let { customFieldValues ->
        val valuesArray = JsonArrayBuilderContext(
                ProfileHelpers.arrayField(builder.factory, builder.factory, builder.node, "customFieldValues"),
                builder.factory,
                builder.mapper
        )
        for (v in customFieldValues) {
            // Each input gets a fresh array element and its own object node, so entries never
            // share a node. Three inputs give three objects, in list order.
            val element = valuesArray.newElement()
            val elementNode = ProfileHelpers.objectNode(element.factory, element.factory)
            val elementContext = JsonBuilderContext(
                    elementNode,
                    element.factory,
                    element.mapper
            )
            serializeCustomFieldInputValue(v, elementContext, service.serializationRegistry)
            element.sink(elementNode)
        }
    }
    // externalId is serialized like the other options, but its field is not sunk in this function.
    val externalIdField = builder.field("externalId")
    val externalIdNode = ProfileHelpers.objectNode(externalIdField.factory, externalIdField.factory)
    val externalIdContext = JsonBuilderContext(
            externalIdNode,
            externalIdField.factory,
            externalIdField.mapper
    )
    externalId?.serializeStringOption(externalIdContext, service.serializationRegistry)
    // The other fields call sink(node) themselves. Here the externalId sink and node are passed to
    // the wrapper together with the root object.
    val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(externalIdField.sink, externalIdNode, rootNode)
    // The request goes to service "Profiles", method "updateProfile", with
    // UpdateProfileResultElement as the reply descriptor. The untyped result is cast with "as
    // Ref<*>", which throws if the reply is of another type.
    return service.callNotNull("Profiles", "updateProfile", wrapper, true, null, UpdateProfileResultElement()) as Ref<*>
}

// The option fields are written by serializeKOption: "hasValue" and, when set, "value".
private fun KOption<KotlinXDate>.serializeDateOption(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) = serializeKOption(this, context, registry)

/**
 * This differs from the date and string wrappers only in its receiver type. All three pass the
 * same arguments to serializeKOption.
 */
private fun KOption<KotlinXDateTime>.serializeDateTimeOption(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) = serializeKOption(this, context, registry)

private fun KOption<String>.serializeStringOption(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) = serializeKOption(this, context, registry)

/**
 * Its own signature takes two arguments, so the three-argument call inside resolves to a different
 * serializeAvatarCropSquare function rather than recursing.
 */
private fun AvatarCropSquare.serializeAvatarCropSquare(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) = serializeAvatarCropSquare(this, context, registry)
