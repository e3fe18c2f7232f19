/*
 * Converts between JSON and client API types. Parsers read Jackson array nodes or runtime.json
 * trees into DTOs, and serializers write sealed identifiers into a JsonBuilderContext. Each sealed
 * identifier goes out with a "className" key holding the variant's simple name, then the variant's
 * own fields, and the matching parser switches on that name. Endpoint auth DTOs are built field by
 * field: on create, missing parts get a default or null, and on update, each field is wrapped in a
 * KOption. Types without their own routine here go through the ExtendableSerializationRegistry
 * carried by the CallContext.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ChatGroupNotificationDefaultsSetting
import circlet.client.api.chat.ChatHideResolvedContactsSetting
import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilter
import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilterIn
import circlet.client.api.apps.ChatMessageUnfurlContext
import circlet.client.api.code.CodeSnippetAnchor
import circlet.client.api.fields.type.ContactCFParameters
import circlet.client.api.fields.type.ContactListCFValue
import circlet.client.api.search.CustomSearchField
import circlet.client.api.drafts.DocumentFolderMenuActionContextIn
import circlet.client.api.drafts.DocumentMenuActionContext
import circlet.client.api.EndpointAuthCreateDTO
import circlet.client.api.EndpointAuthUpdateDTO
import circlet.client.api.fields.type.EnumCFInputParameters
import circlet.client.api.fields.type.EnumCFInputValue
import circlet.client.api.StringsDiffRequest
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.getElement
import circlet.client.api.AttachmentIn
import circlet.client.api.fields.CFIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.NewMessage
import circlet.client.api.ChannelIdentifier
import circlet.client.api.IssueIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.apps.ApplicationIdentifier
import runtime.json.JsonBuilderContext
import runtime.json.asValue
import runtime.json.asText
import circlet.client.api.EndpointAuthCreate
import circlet.client.api.SSLKeystoreEndpointAuth
import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.platform.api.KOption
import runtime.json.JsonObjectWrapper
import com.fasterxml.jackson.databind.node.ObjectNode

suspend fun CallContext.parse_ChatGroupNotificationDefaultsSetting(): ChatGroupNotificationDefaultsSetting {
    TODO()
}

suspend fun CallContext.parse_ChatHideResolvedContactsSetting(): ChatHideResolvedContactsSetting {
    TODO()
}

suspend fun CallContext.parse_ChatMessageReactionSubscriptionFilter(): ChatMessageReactionSubscriptionFilter {
    TODO()
}

suspend fun CallContext.parse_ChatMessageReactionSubscriptionFilterIn(): ChatMessageReactionSubscriptionFilterIn {
    TODO()
}

suspend fun CallContext.parse_ChatMessageUnfurlContext(): ChatMessageUnfurlContext {
    TODO()
}

suspend fun CallContext.parse_CodeSnippetAnchor(): CodeSnippetAnchor {
    TODO()
}

/**
 * Builds one StringsDiffRequest per element, in array order, and reads only the "old" and "new"
 * keys. For example, [{"old":"a"},{"new":"b"}] gives two requests: the first has only old set and
 * the second has only new set. An empty array gives an empty list.
 */
suspend fun CallContext.parse_Collection_StringsDiffRequest(arrayNode: ArrayNode): Collection<StringsDiffRequest> {
    val ret = ArrayList<StringsDiffRequest>()
    for (i in 0 until arrayNode.size()) {
        val node = JsonObjectWrapper(arrayNode[i] as ObjectNode).asObject()
        // Every array element must be an object node; any other element fails the cast above and aborts
        // the whole parse, with no partial list returned.
        // A missing "old" or "new" key becomes null rather than an error. A key present with a
        // non-value element fails the cast instead.
        val old = (node.getElement("old") as JsonValue?)?.asText2()
        val new = (node.getElement("new") as JsonValue?)?.asText2()
        ret.add(StringsDiffRequest(old, new))
    }
    return ret
}

suspend fun CallContext.parse_ContactCFParameters(): ContactCFParameters {
    TODO()
}

suspend fun CallContext.parse_ContactListCFValue(): ContactListCFValue {
    TODO()
}

suspend fun CallContext.parse_CustomSearchField(): CustomSearchField {
    TODO()
}

suspend fun CallContext.parse_DocumentFolderMenuActionContextIn(): DocumentFolderMenuActionContextIn {
    TODO()
}

suspend fun CallContext.parse_DocumentMenuActionContext(): DocumentMenuActionContext {
    TODO()
}

/**
 * The "appLevelAuth" part is always produced, because parseEndpointAuthCreate falls back to a
 * default. The keystore part is optional. obj must be a JSON object, since asObject is applied to
 * it here and again in parseEndpointAuthCreate.
 */
suspend fun CallContext.parse_EndpointAuthCreateDTO(obj: JsonElement): EndpointAuthCreateDTO {
    val endpointAuthCreate = parseEndpointAuthCreate(obj)
    val sslKeystore = obj.asObject().getElement("sslKeystore")
    // Only the presence of the key is checked here. A present sslKeystore without a "credential"
    // value fails inside parseSslKeystoreEndpointAuth instead of becoming null.
    val sslKeystoreCreateDTO = if (sslKeystore != null) {
        parseSslKeystoreEndpointAuth(sslKeystore)
    } else {
        null
    }
    return EndpointAuthCreateDTO(endpointAuthCreate, sslKeystoreCreateDTO)
}

/**
 * A missing "appLevelAuth" key gives PublicKeySignature. A present one must be an object, which
 * the registry deserializes under the type name "EndpointAuthCreate", using this call context.
 */
private suspend fun CallContext.parseEndpointAuthCreate(obj: JsonElement): EndpointAuthCreate =
    obj.asObject().getElement("appLevelAuth")?.let { registry.deserialize<EndpointAuthCreate>(it.asObject(), this, "EndpointAuthCreate") }
        ?: EndpointAuthCreate.PublicKeySignature

/**
 * "credential" is mandatory: if it is missing, the !! throws NullPointerException, and the whole
 * create parse fails with it.
 */
private fun parseSslKeystoreEndpointAuth(element: JsonElement): SSLKeystoreEndpointAuth =
    SSLKeystoreEndpointAuth(element.asObject().getElement("credential")!!.asValue().asText())

/**
 * Expects "appLevelAuth" to hold an object of the form {"value": ..., "hasValue": ...}. A missing
 * "value" gives a null payload. A present value must name an EndpointAppLevelAuthUpdateType
 * constant exactly, or enumValueOf throws IllegalArgumentException. For example,
 * {"hasValue":"true"} with no "value" gives KOption(null, true).
 */
private fun parseAppLevelAuth(obj: JsonElement): KOption<EndpointAppLevelAuthUpdateType> {
    val option = CommonHelpers.getJsonElement(obj, "appLevelAuth").asObject()
    val value = option.getElement("value")?.let { enumValueOf<EndpointAppLevelAuthUpdateType>(it.asValue().asText()) }
    // hasValue counts as true only when its text equals "true"; any other text gives false. A
    // missing hasValue throws at the !!.
    return KOption(value, option.getElement("hasValue")!!.asValue().asText() == "true")
}

/**
 * The "className" key picks the variant. If it is missing, className is null and the call fails
 * with IllegalStateException, with "null" in the message. A known variant whose own field is
 * missing fails at the !!.
 */
fun parse_CFIdentifier(element: JsonElement): CFIdentifier {
    val obj = element.asObject()
    return when (val className = obj.getElement("className")?.asValue()?.asText()) {
        "Id" -> CFIdentifier.Id(obj.getElement("id")!!.asValue().asText())
        "Name" -> CFIdentifier.Name(obj.getElement("name")!!.asValue().asText())
        else -> error("Unknown CFIdentifier class: $className")
    }
}

/**
 * Each field is read from a key of the same name and wrapped as a KOption, then passed to the
 * constructor positionally in this order. Here sslKeystoreAuth is read as a string option, while
 * on create it is an object with a "credential" key.
 */
suspend fun CallContext.parse_EndpointAuthUpdateDTO(obj: JsonElement): EndpointAuthUpdateDTO {
    val appLevelAuth = parseAppLevelAuth(obj)
    val basicAuthUsername = parse_KOption_String(CommonHelpers.getJsonElement(obj, "basicAuthUsername"))
    val basicAuthPassword = parse_KOption_String(CommonHelpers.getJsonElement(obj, "basicAuthPassword"))
    val bearerAuthToken = parse_KOption_String(CommonHelpers.getJsonElement(obj, "bearerAuthToken"))
    val hasVerificationToken = parse_KOption_Boolean(CommonHelpers.getJsonElement(obj, "hasVerificationToken"))
    val sslKeystoreAuth = parse_KOption_String(CommonHelpers.getJsonElement(obj, "sslKeystoreAuth"))
    return EndpointAuthUpdateDTO(
        appLevelAuth,
        basicAuthUsername,
        basicAuthPassword,
        bearerAuthToken,
        hasVerificationToken,
        sslKeystoreAuth
    )
}

suspend fun CallContext.parse_EnumCFInputParameters(): EnumCFInputParameters {
    TODO()
}

suspend fun CallContext.parse_EnumCFInputValue(): EnumCFInputValue {
    TODO()
}

/**
 * Leaves the choice of concrete type to the registry for each element, and keeps array order. A
 * non-object element fails the ObjectNode cast. An element that deserializes to something other
 * than an AttachmentIn throws ClassCastException at the cast.
 */
suspend fun parse_List_AttachmentIn(node: ArrayNode, c: CallContext): List<AttachmentIn> =
    (0 until node.size()).map {
        ExtendableSerializationRegistry.deserializeWithRegistry(
            c.registry,
            JsonObjectWrapper(node[it] as ObjectNode),
            c
        ) as AttachmentIn
    }

/**
 * Applies parse_CFIdentifier to each element in order, so any element without a known "className"
 * aborts the whole list.
 */
suspend fun parse_List_CFIdentifier(node: ArrayNode, c: CallContext): List<CFIdentifier> =
    (0 until node.size()).map { parse_CFIdentifier(JsonObjectWrapper(node[it] as ObjectNode)) }

/**
 * Fetches each element through JsonRequestWrapper.getElementAt by index, then hands it to
 * parseNewMessage with the same call context. The result keeps array order.
 */
suspend fun parse_List_NewMessage(arrayNode: ArrayNode, callContext: CallContext): List<NewMessage> {
    return (0 until arrayNode.size()).map { i ->
        val element = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
        parseNewMessage(element, callContext)
    }
}

/**
 * Sealed identifiers go out as an object whose "className" is the variant's simple name, followed
 * by the variant's own fields, the shape that the identifier list parsers read back.
 */
fun serializeProfileIdentifier(value: ProfileIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The variant's simple name must match the strings parseProfileIdentifier switches on.
    // Renaming a variant class therefore changes the wire format. Anonymous classes have no simple
    // name and would fail at the !!.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ProfileIdentifier.Id -> context.putString("id", value.id)
        is ProfileIdentifier.Username -> context.putString("username", value.username)
        is ProfileIdentifier.ExternalId -> context.putString("externalId", value.value)
        // Me is a singleton with no fields, so only its "className" is written.
        // parseProfileIdentifier maps "Me" back to the same object.
        ProfileIdentifier.Me -> {}
    }
}

/**
 * Writes "Id" or "Key" plus one string field, which is exactly the shape that
 * parseProjectIdentifier reads back.
 */
fun serializeProjectIdentifier(value: ProjectIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ProjectIdentifier.Id -> context.putString("id", value.id)
        is ProjectIdentifier.Key -> context.putString("key", value.key)
    }
}

fun serializeApplicationIdentifier(value: ApplicationIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ApplicationIdentifier.Id -> context.putString("id", value.id)
        is ApplicationIdentifier.ClientId -> context.putString("clientId", value.clientId)
        ApplicationIdentifier.Me -> {}
    }
}

/**
 * The extension and the top-level function would compile to the same JVM signature, because the
 * receiver becomes the first parameter. The distinct JvmName avoids that clash.
 */
@JvmName("serializeApplicationIdentifierOf")
fun ApplicationIdentifier.serializeApplicationIdentifier(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeApplicationIdentifier(this, context, registry)

/**
 * Nested identifiers are written as objects of their own; those without a serializer here go
 * through the registry, after their "className".
 */
fun serializeChannelIdentifier(value: ChannelIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Some JSON keys differ from the variant names: Profile writes "member", Review writes
    // "codeReview" and Thread writes "message". Readers must use these keys, not the class names.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ChannelIdentifier.Application -> context.putObject("application") { serializeApplicationIdentifier(value.application, this, registry) }
        is ChannelIdentifier.Article -> context.putString("article", value.article)
        is ChannelIdentifier.Profile -> context.putObject("member") { serializeProfileIdentifier(value.member, this, registry) }
        is ChannelIdentifier.Channel -> context.putObject("channel") { serializeChatChannel(value.channel, this, registry) }
        is ChannelIdentifier.Review -> context.putObject("codeReview") { putReviewIdentifier(value.codeReview, this) }
        is ChannelIdentifier.Issue -> context.putObject("issue") { putIssueIdentifier(value.issue, this, registry) }
        is ChannelIdentifier.ContactKey -> context.putString("contactKey", value.contactKey)
        is ChannelIdentifier.Thread -> context.putString("message", value.message)
        is ChannelIdentifier.Id -> context.putString("id", value.id)
    }
}

// As parseReviewIdentifier and parseIssueIdentifier read them: "Id", "Key" and "Number" stand in the
// registry for other classes or in none.
private fun putReviewIdentifier(value: ReviewIdentifier, context: JsonBuilderContext) {
    // Number is written with putInt, so its value goes out as a JSON number, while every other
    // variant writes a string.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ReviewIdentifier.Number -> context.putInt("number", value.number)
        is ReviewIdentifier.Key -> context.putString("key", value.key)
        is ReviewIdentifier.Id -> context.putString("id", value.id)
    }
}

/**
 * Unlike the review writer, this one takes the registry so it can pass it on to the nested project
 * serializer.
 */
private fun putIssueIdentifier(value: IssueIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is IssueIdentifier.Id -> context.putString("id", value.id)
        is IssueIdentifier.Key -> context.putString("key", value.key)
        is IssueIdentifier.ExternalId -> {
            // ExternalId is scoped by project, which is written as a nested object. For example:
            // {"className":"ExternalId","project":{"className":"Key","key":"ABC"},"externalId":"42"}.
            context.putObject("project") { serializeProjectIdentifier(value.project, this, registry) }
            context.putString("externalId", value.externalId)
        }
    }
}

/**
 * Writes only "key" with no "className", so a ProjectKey carries no variant tag.
 */
fun serializeProjectKey(value: ProjectKey, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
}

/**
 * "className" is written first, so it comes before every field that the registry then writes for
 * the value's runtime class.
 */
internal fun serializePolymorphic(value: Any, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    registry.serialize(value, value::class, context)
}

/**
 * Reads back what the identifier serializers above write: "className" picks the variant, an
 * unknown or missing one fails.
 */
fun parseProfileIdentifier(element: JsonElement): ProfileIdentifier {
    // element must be a JSON object. Every variant other than Me also needs its own field, or the
    // !! throws.
    val obj = element.asObject()
    return when (val className = obj.getElement("className")?.asValue()?.asText()) {
        "Me" -> ProfileIdentifier.Me
        "Id" -> ProfileIdentifier.Id(obj.getElement("id")!!.asValue().asText())
        "Username" -> ProfileIdentifier.Username(obj.getElement("username")!!.asValue().asText())
        "ExternalId" -> ProfileIdentifier.ExternalId(obj.getElement("externalId")!!.asValue().asText())
        else -> error("Unknown ProfileIdentifier class: $className")
    }
}

/**
 * Accepts only "Id" and "Key", the two names that serializeProjectIdentifier writes. Any other
 * className throws IllegalStateException.
 */
fun parseProjectIdentifier(element: JsonElement): ProjectIdentifier {
    val obj = element.asObject()
    return when (val className = obj.getElement("className")?.asValue()?.asText()) {
        "Id" -> ProjectIdentifier.Id(obj.getElement("id")!!.asValue().asText())
        "Key" -> ProjectIdentifier.Key(obj.getElement("key")!!.asValue().asText())
        else -> error("Unknown ProjectIdentifier class: $className")
    }
}
