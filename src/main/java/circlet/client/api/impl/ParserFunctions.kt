package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.client.api.ChatGroupNotificationDefaultsSetting
import circlet.client.api.ChatHideResolvedContactsSetting
import circlet.client.api.ChatMessageReactionSubscriptionFilter
import circlet.client.api.ChatMessageReactionSubscriptionFilterIn
import circlet.client.api.ChatMessageUnfurlContext
import circlet.client.api.CodeSnippetAnchor
import circlet.client.api.ContactCFParameters
import circlet.client.api.ContactListCFValue
import circlet.client.api.CustomSearchField
import circlet.client.api.DocumentFolderMenuActionContextIn
import circlet.client.api.DocumentMenuActionContext
import circlet.client.api.EndpointAuthCreateDTO
import circlet.client.api.EndpointAuthUpdateDTO
import circlet.client.api.EnumCFInputParameters
import circlet.client.api.EnumCFInputValue
import circlet.client.api.StringsDiffRequest
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.getElement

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

suspend fun CallContext.parse_Collection_StringsDiffRequest(arrayNode: ArrayNode): Collection<StringsDiffRequest> {
    val ret = ArrayList<StringsDiffRequest>()
    // Output keeps the array's order, one request per element. An empty array yields an empty
    // collection.
    for (i in 0 until arrayNode.size()) {
        val node = arrayNode[i]
        // Every array element must be a JsonObject; any other element fails this cast and aborts
        // the whole parse, with no partial list returned.
        node as JsonObject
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
 * The base auth fields and the optional "sslKeystore" section are read from the same object, so
 * both must sit at the top level of obj.
 */
suspend fun CallContext.parse_EndpointAuthCreateDTO(obj: JsonElement): EndpointAuthCreateDTO {
    val endpointAuthCreate = parseEndpointAuthCreate(obj)
    val sslKeystore = obj.asObject().getElement("sslKeystore")
    // Only an absent "sslKeystore" key yields a null keystore part. A present key is always handed
    // to the keystore parser.
    val sslKeystoreCreateDTO = if (sslKeystore != null) {
        parseSslKeystoreEndpointAuth(sslKeystore)
    } else {
        null
    }
    return EndpointAuthCreateDTO(endpointAuthCreate, sslKeystoreCreateDTO)
}

/**
 * Every field after appLevelAuth goes through a parseOptional* helper, so an update can carry any
 * subset of them.
 */
suspend fun CallContext.parse_EndpointAuthUpdateDTO(obj: JsonElement): EndpointAuthUpdateDTO {
    val appLevelAuth = parseAppLevelAuth(obj)
    val basicAuthUsername = parseOptionalString(d_2.t(obj, "basicAuthUsername"))
    val basicAuthPassword = parseOptionalString(d_2.t(obj, "basicAuthPassword"))
    val bearerAuthToken = parseOptionalString(d_2.t(obj, "bearerAuthToken"))
    val hasVerificationToken = parseOptionalBoolean(d_2.t(obj, "hasVerificationToken"))
    val sslKeystoreAuth = parseOptionalSslKeystoreAuth(d_2.t(obj, "sslKeystoreAuth"))
    // Arguments are positional and must follow the constructor's order. Swapping the two string
    // credentials would still compile.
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
