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
import runtime.json.obj

internal class ApplicationAuthCodeFlowProxy : ApplicationAuthCodeFlow {
    override suspend fun issueRefreshTokenAndSendItToTheApp(scope: String, application: ApplicationIdentifier?): ApplicationExecutionResult {
        // isDynamic is passed on every call here; the parser turns the raw JSON response into the
        // typed result using the call's context.
        return ApiService.callNotNullDefaults("ApplicationAuthCodeFlow", "issueRefreshTokenAndSendItToTheApp", json {
            // A null application is still sent as the "application" field rather than left out.
            field("application", json<ApplicationIdentifier>(application))
            field("scope", scope)
        }, isDynamic = true) { p: JsonElement, ctx -> parseApplicationExecutionResult(p, ctx) }
    }

    override suspend fun issueUserToken(scope: String, application: ApplicationIdentifier?): String {
        return ApiService.callNotNullDefaults("ApplicationAuthCodeFlow", "issueUserToken", json {
            field("application", json<ApplicationIdentifier>(application))
            field("scope", scope)
        }, isDynamic = true) { p: JsonElement, _ -> p.asValue().asText() }
    }

    override suspend fun tryIssueUserToken(scope: String, application: ApplicationIdentifier?): IssueUserTokenResult {
        return ApiService.callNotNullDefaults("ApplicationAuthCodeFlow", "tryIssueUserToken", json {
            field("application", json<ApplicationIdentifier>(application))
            field("scope", scope)
        }, isDynamic = true) { p: JsonElement, _ ->
            val obj = p.obj
            // The response is a tagged union: "className" picks the subtype, and only the field
            // that subtype carries is read. A missing tag and an unknown tag both throw, so a new
            // server-side subtype fails here until a branch is added.
            when ((getElement("className", obj) as JsonValue?)?.asText()) {
                "UserTokenIssued" -> 
                    IssueUserTokenResult.UserTokenIssued((getElement("userToken", obj)!! as JsonValue).asText())
                "UserConsentRequired" -> 
                    IssueUserTokenResult.UserConsentRequired((getElement("missingScope", obj)!! as JsonValue).asText())
                null -> throw IllegalStateException("Class name is not found")
                else -> throw IllegalStateException("Class name is not recognized")
            }
        }
    }
}
