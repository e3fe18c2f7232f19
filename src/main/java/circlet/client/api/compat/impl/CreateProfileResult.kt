/*
 * Builds the JSON request body for the TeamDirectory createProfile call and sends it through the
 * proxy's API service. invoke creates one Jackson node factory and a root ObjectNode, then writes
 * the profile fields into it through JsonBuilderContext in a fixed order. Since ObjectNode keeps
 * insertion order, the JSON keys come out in that same order. Only when the whole body is built is
 * it wrapped in a JsonObjectWrapper and passed to ApiService.callNotNullDefaults. The reply is
 * parsed by parseProfileDeltaResult.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.AvatarCropSquare
import circlet.client.api.fields.CustomFieldInputValue
import circlet.common.people.Gender
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.formatDateTime
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each constructor value is one optional request field, held until invoke runs; proxy supplies the
 * service that carries the call.
 */
private class CreateProfileResult(
    private val proxy: TeamDirectoryCompatProxy,
    private val username: String?,
    private val firstName: String?,
    private val lastName: String?,
    private val emails: Array<String>?,
    private val phones: Array<String>?,
    private val birthday: KotlinXDate?,
    private val about: String?,
    private val gender: Gender?,
    private val messengers: Array<String>?,
    private val links: Array<String>?,
    private val notAMember: Boolean?,
    private val left: KotlinXDate?,
    private val leftAt: KotlinXDateTime?,
    private val speaksEnglish: Boolean?,
    private val pictureAttachmentId: String?,
    private val avatarCropSquare: AvatarCropSquare?,
    private val customFieldValues: List<CustomFieldInputValue>?,
    private val joined: KOption<KotlinXDate>?
) {
    /**
     * Returns whatever parseProfileDeltaResult makes of the reply, typed as Any?.
     */
    suspend operator fun invoke(): Any? {
        // Every node in the request, nested or not, is created from this one factory.
        val factory = ProfileHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(factory)
        val builder = JsonBuilderContext(rootNode, factory, objectMapper)
        // These three keys are written unconditionally, while the later fields sit inside let and
        // are left out when null; for example, firstName "Ann" with about null gives a "firstName"
        // key and no "about" key.
        builder.putString("username", username)
        builder.putString("firstName", firstName)
        builder.putString("lastName", lastName)
        // putArray attaches the array under its key in the root before any item is added, and
        // items keep their order, so emails ["a@x", "b@x"] becomes "emails": ["a@x", "b@x"]; an
        // empty array still writes the key with [], while null writes nothing.
        emails?.let { emails1 ->
            val arrayNode = ProfileHelpers.putArray(builder.factory, builder.factory, builder.node, "emails")
            val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
            for (item in emails1) {
                arrayBuilder.addString(item)
            }
        }
        phones?.let { phones1 ->
            val arrayNode = ProfileHelpers.putArray(builder.factory, builder.factory, builder.node, "phones")
            val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
            for (item in phones1) {
                arrayBuilder.addString(item)
            }
        }
        // The date goes out as the string from asString, not as a nested object.
        birthday?.let {
            builder.addDateString(it.asString(), "birthday")
        }
        about?.let {
            builder.putString("about", it)
        }
        gender?.let {
            builder.field("gender")
            throw NullPointerException()
        }
        messengers?.let { messengers1 ->
            val arrayNode = ProfileHelpers.putArray(builder.factory, builder.factory, builder.node, "messengers")
            val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
            for (item in messengers1) {
                arrayBuilder.addString(item)
            }
        }
        links?.let { links1 ->
            val arrayNode = ProfileHelpers.putArray(builder.factory, builder.factory, builder.node, "links")
            val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
            for (item in links1) {
                arrayBuilder.addString(item)
            }
        }
        // Guarded by null only, so false is still written as "notAMember": false.
        notAMember?.let {
            ProfileHelpers.putBoolean(it, builder, "notAMember")
        }
        // field("joined") gives a sub-builder; a fresh object node from the same factory is later
        // handed to its sink, and with joined null nothing is written into that node before the
        // sink receives it.
        val joinedBuilder = builder.field("joined")
        val joinedFactory = joinedBuilder.factory
        val joinedNode = ProfileHelpers.newObjectNode(joinedFactory, joinedFactory)
        JsonBuilderContext(joinedNode, joinedFactory, joinedBuilder.mapper)
        if (joined != null) {
            throw NullPointerException()
        }
        joinedBuilder.sink.invoke(joinedNode)
        left?.let {
            builder.addDateString(it.asString(), "left")
        }
        leftAt?.let {
            // leftAt is a date-time and goes through formatDateTime, unlike left, which uses the
            // plain date string.
            builder.addDateTime("leftAt", formatDateTime(it))
        }
        speaksEnglish?.let {
            ProfileHelpers.putBoolean(it, builder, "speaksEnglish")
        }
        pictureAttachmentId?.let {
            builder.putString("pictureAttachmentId", it)
        }
        avatarCropSquare?.let {
            val avatarBuilder = builder.field("avatarCropSquare")
            val avatarFactory = avatarBuilder.factory
            val avatarNode = ProfileHelpers.newObjectNode(avatarFactory, avatarFactory)
            JsonBuilderContext(avatarNode, avatarFactory, avatarBuilder.mapper)
            throw NullPointerException()
        }
        customFieldValues?.let { c ->
            val arrayNode = ProfileHelpers.putArray(builder.factory, builder.factory, builder.node, "customFieldValues")
            val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
            for (e in c) {
                val valueBuilder = arrayBuilder.newElement()
                val valueFactory = valueBuilder.factory
                val valueNode = ProfileHelpers.newObjectNode(valueFactory, valueFactory)
                JsonBuilderContext(valueNode, valueFactory, valueBuilder.mapper)
                throw NullPointerException()
            }
        }
        // The wrapper is built over the finished root, so every field must be written before this
        // point.
        val wrapper = JsonObjectWrapper(rootNode)
        // The service, the "TeamDirectory" interface name, the "createProfile" method name, the
        // body and a true flag go to callNotNullDefaults; the lambda turns the reply element and
        // call context into the result.
        val result = ApiService.callNotNullDefaults(proxy.service, "TeamDirectory", "createProfile", wrapper, true) {
            element: JsonElement, context: CallContext ->
            parseProfileDeltaResult(element, context)
        }
        // The parsed result of the call is handed back to the caller.
        return result
    }
}
