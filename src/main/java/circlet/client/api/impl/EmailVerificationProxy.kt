/*
 * Implements the EmailVerification interface on the client by turning each method into a remote
 * request. Every method builds a one-field JSON object (profileId, email or uuid), runs inside the
 * decorator's decorate block, and sends the object through the service under the
 * "EmailVerification" API name plus the method's own name. Queries use callNotNull with a parser
 * that maps the JSON reply into a typed array or a result object. Commands use call and parse no
 * reply. The API name and key are registered with the transport once per instance, in init.
 */
package circlet.client.api.impl

import circlet.client.api.EV_ProfileBlockedEmail
import circlet.client.api.EV_ProfileEmailVerificationRequest
import circlet.client.api.EV_ProfileVerifiedEmail
import circlet.client.api.EmailVerification
import circlet.client.api.EmailVerificationResult
import circlet.client.api.TD_ProfileEmail
import circlet.client.api.WE_ProfileWelcomeEmail
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.elements
import runtime.json.JsonArray
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement
import runtime.json.objectMapper

/**
 * The service and decorator are fixed at construction and shared by every method below.
 */
internal class EmailVerificationProxy(__service: ApiService, __decorator: EmailVerificationApiDecorators) : EmailVerification {

    companion object {
        /**
         * Passed with the API name to registerApi in init; nothing else in this class reads it.
         */
        public const val key : String = "b5429dd0733da5fcc3d2732b781177a1f456c66e";
    }

    val service: ApiService = __service
    /**
     * Typed as the base ApiDecorator, so only its generic decorate wrapper is used here, not
     * anything specific to EmailVerificationApiDecorators.
     */
    val decorator: ApiDecorator = __decorator

    // registers this API and its hash with the service transport
    init { __service.transport.registerApi("EmailVerification", key) }

    @Suppress("UNCHECKED_CAST")
    override suspend fun profileActiveVerifiedEmails(profileId: String) : Array<TD_ProfileEmail> = decorator.decorate {
        // A fresh factory and root node are made on every call, so concurrent calls share no
        // request state.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The builder context writes into node in place, so the JsonObjectWrapper(node) passed
        // below carries this single field.
        JsonBuilderContext(node, factory, objectMapper).putValue("profileId", profileId)
        // The reply must be a JSON array, or the cast throws ClassCastException. Each element goes
        // straight to parse_TD_ProfileEmail, unlike the other list queries, which use
        // parseRecordArray with a type name.
        service.callNotNull("EmailVerification", "profileActiveVerifiedEmails", JsonObjectWrapper(node), true) { json, context -> (json as JsonArray).elements().map { parse_TD_ProfileEmail(it) }.toTypedArray() }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun profileBlockedEmails(profileId: String) : Array<EV_ProfileBlockedEmail> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).putValue("profileId", profileId)
        // parseRecordArray gets the parse context and the record type name as a string, here
        // "EV_ProfileBlockedEmail". The next three queries follow the same pattern with their own
        // type names.
        service.callNotNull("EmailVerification", "profileBlockedEmails", JsonObjectWrapper(node), true) { json, context -> parseRecordArray<EV_ProfileBlockedEmail>(json, context, "EV_ProfileBlockedEmail") }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun profileEmailVerificationRequests(profileId: String) : Array<EV_ProfileEmailVerificationRequest> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).putValue("profileId", profileId)
        service.callNotNull("EmailVerification", "profileEmailVerificationRequests", JsonObjectWrapper(node), true) { json, context -> parseRecordArray<EV_ProfileEmailVerificationRequest>(json, context, "EV_ProfileEmailVerificationRequest") }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun profileVerifiedEmails(profileId: String) : Array<EV_ProfileVerifiedEmail> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).putValue("profileId", profileId)
        service.callNotNull("EmailVerification", "profileVerifiedEmails", JsonObjectWrapper(node), true) { json, context -> parseRecordArray<EV_ProfileVerifiedEmail>(json, context, "EV_ProfileVerifiedEmail") }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun profileWelcomeEmails(profileId: String) : Array<WE_ProfileWelcomeEmail> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).putValue("profileId", profileId)
        service.callNotNull("EmailVerification", "profileWelcomeEmails", JsonObjectWrapper(node), true) { json, context -> parseRecordArray<WE_ProfileWelcomeEmail>(json, context, "WE_ProfileWelcomeEmail") }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun resendWelcomeEmail(email: String) = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).putValue("email", email)
        // Uses call rather than callNotNull because no reply is parsed. The method's result is
        // whatever decorate returns for this block.
        service.call("EmailVerification", "resendWelcomeEmail", JsonObjectWrapper(node), true)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun sendVerificationEmail(email: String): java.io.Serializable? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).putValue("email", email)
        service.call("EmailVerification", "sendVerificationEmail", JsonObjectWrapper(node), true)
        // The server reply is dropped, so this method always returns null even though its declared
        // type is Serializable?.
        null
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun unblockEmail(email: String) = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).putValue("email", email)
        // Same command shape as resendWelcomeEmail: only the email is sent and nothing is parsed.
        service.call("EmailVerification", "unblockEmail", JsonObjectWrapper(node), true)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun verifyEmailByUuid(uuid: String) : circlet.client.api.EmailVerificationResult = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).putValue("uuid", uuid)
        // The reply must be a JSON object whose className field names the outcome. For example,
        // {"className":"AlreadyVerified"} yields EmailVerificationResult.AlreadyVerified. A
        // missing className throws "Class name is not found", and any name outside the five listed
        // throws "Class name is not recognized".
        service.callNotNull("EmailVerification", "verifyEmailByUuid", JsonObjectWrapper(node), true) { json, _ ->
            when (
            (getElement("className", json as JsonObject) as JsonValue?)?.asText() ?: error("Class name is not found")
            ) {
                "LinkExpired"                -> EmailVerificationResult.LinkExpired
                "AlreadyVerified"            -> EmailVerificationResult.AlreadyVerified
                "CantVerifyEmailOfAnotherUser" -> EmailVerificationResult.CantVerifyEmailOfAnotherUser
                "UnknownVerificationRequestId" -> EmailVerificationResult.UnknownVerificationRequestId
                "Success"                    -> EmailVerificationResult.Success
                else                         -> error("Class name is not recognized")
            }
        }
    }
}
