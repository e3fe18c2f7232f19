/*
 * Implements ApplicationAuthCodeFlow by forwarding each method to the ApiService as a remote call.
 * Every method builds the same request body: an "application" object, filled by writeApplication,
 * and a "scope" string. It sends the body through callNotNullDefaults under the service name
 * "ApplicationAuthCodeFlow" and the method's own name. A per-method lambda then turns the JSON
 * response into the return type.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthCodeFlow
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.IssueUserTokenResult
import circlet.platform.client.ApiService
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import runtime.json.JsonBuilderContext
import runtime.json.asObject
import runtime.json.jsonObject

internal class ApplicationAuthCodeFlowProxy(val service: ApiService) : ApplicationAuthCodeFlow {
    override suspend fun issueRefreshTokenAndSendItToTheApp(scope: String, application: ApplicationIdentifier?): ApplicationExecutionResult {
        // Each call here is a background call; the parser turns the raw JSON response into the
        // typed result using the call's context.
        return service.callNotNullDefaults("ApplicationAuthCodeFlow", "issueRefreshTokenAndSendItToTheApp", jsonObject {
            // A null application is still sent as the "application" field, as an empty object,
            // rather than left out.
            writeApplication(application)
            putString("scope", scope)
        }, true) { p: JsonElement, ctx -> parseApplicationExecutionResult(p, ctx) }
    }

    /**
     * The response is expected to be a single JSON value, and its text is returned as the token.
     */
    override suspend fun issueUserToken(scope: String, application: ApplicationIdentifier?): String {
        return service.callNotNullDefaults("ApplicationAuthCodeFlow", "issueUserToken", jsonObject {
            writeApplication(application)
            putString("scope", scope)
        }, true) { p: JsonElement, _ -> p.asValue().asText() }
    }

    override suspend fun tryIssueUserToken(scope: String, application: ApplicationIdentifier?): IssueUserTokenResult {
        return service.callNotNullDefaults("ApplicationAuthCodeFlow", "tryIssueUserToken", jsonObject {
            writeApplication(application)
            putString("scope", scope)
        }, true) { p: JsonElement, _ ->
            val obj = p.asObject()
            // The "className" field picks the result subtype, so a response like
            // {"className":"UserConsentRequired","missingScope":"x"} yields
            // UserConsentRequired("x"). The field each branch reads is asserted with !!, so if it
            // is absent the call throws NullPointerException.
            when ((getElement("className", obj) as JsonValue?)?.asText()) {
                "UserTokenIssued" -> 
                    IssueUserTokenResult.UserTokenIssued((getElement("userToken", obj)!! as JsonValue).asText())
                "UserConsentRequired" -> 
                    IssueUserTokenResult.UserConsentRequired((getElement("missingScope", obj)!! as JsonValue).asText())
                // A missing or non-value className and an unknown className throw with different
                // messages.
                null -> throw IllegalStateException("Class name is not found")
                else -> throw IllegalStateException("Class name is not recognized")
            }
        }
    }

    /**
     * The nested builder is passed as the target, and serialization uses the service's
     * serializationRegistry.
     */
    private fun JsonBuilderContext.writeApplication(application: ApplicationIdentifier?) = putObject("application") {
        if (application != null) serializeApplicationIdentifier(application, this, service.serializationRegistry)
    }
}
