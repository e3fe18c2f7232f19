/*
 * Implements OAuthConsentService on the client by turning each call into a request named by the
 * service "OAuthConsentService" and a method name, with its arguments written as named JSON
 * fields. Each public override hands its arguments to a private helper that builds the argument
 * object in a builder lambda, always sending the owner under "owner". Only consents reads the
 * response, which parseConsentsList turns into a list; the remove methods drop whatever the call
 * returns.
 */
package circlet.client.api.impl

import circlet.client.api.OAuthConsentService
import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiService
import runtime.json.objectMapper

/**
 * Needed because consents casts an Any? result to a generic List, which cannot be checked at run
 * time.
 */
@Suppress("UNCHECKED_CAST")
internal class OAuthConsentServiceProxy : OAuthConsentService {
    /**
     * The cast checks only that the result is a List, not its element type, so a wrong element
     * would fail only when it is read.
     */
    override suspend fun consents(owner: ProfileIdentifier): List<OAuthConsentsModel> =
        consentsResult(owner) as List<OAuthConsentsModel>

    /**
     * Returns Unit; the helper's Any? result is discarded, as in the other remove methods.
     */
    override suspend fun removeApprovedApplication(owner: ProfileIdentifier, application: ApplicationIdentifier) {
        removeApprovedApplicationResult(owner, application)
    }

    override suspend fun removeApprovedInternalApplication(owner: ProfileIdentifier, clientId: String) {
        removeApprovedInternalApplicationResult(owner, clientId)
    }

    override suspend fun removeApprovedScope(owner: ProfileIdentifier, id: String) {
        removeApprovedScopeResult(owner, id)
    }

    override suspend fun removeRefreshToken(owner: ProfileIdentifier, id: String) {
        removeRefreshTokenResult(owner, id)
    }

    // A null owner is written as an empty JSON object.
    private suspend fun consentsResult(owner: ProfileIdentifier?): Any? =
        this.callNotNull( "OAuthConsentService", "consents", {
            obj("owner") {
                // serializeProfileIdentifier writes its fields into this nested builder.
                if (owner != null) { objectMapper.serializeProfileIdentifier(owner, this) }
            }
        }, true) { it, ctx ->
            parseConsentsList(it, ctx)
        }

    private suspend fun removeApprovedApplicationResult(owner: ProfileIdentifier?, application: ApplicationIdentifier?): Any? =
        this.call( "OAuthConsentService", "removeApprovedApplication", {
            obj("owner") {
                if (owner != null) { objectMapper.serializeProfileIdentifier(owner, this) }
            }
            // Nested like owner, so a null application also gives an empty object.
            obj("application") {
                if (application != null) { objectMapper.serializeApplicationIdentifier(application, this) }
            }
        }, true)

    private suspend fun removeApprovedInternalApplicationResult(owner: ProfileIdentifier?, clientId: String?): Any? =
        this.call( "OAuthConsentService", "removeApprovedInternalApplication", {
            obj("owner") {
                if (owner != null) { objectMapper.serializeProfileIdentifier(owner, this) }
            }
            // Sent as a plain field, not a nested object.
            put("clientId", clientId)
        }, true)

    private suspend fun removeApprovedScopeResult(owner: ProfileIdentifier?, id: String?): Any? =
        this.call( "OAuthConsentService", "removeApprovedScope", {
            obj("owner") {
                if (owner != null) { objectMapper.serializeProfileIdentifier(owner, this) }
            }
            put("id", id)
        }, true)

    private suspend fun removeRefreshTokenResult(owner: ProfileIdentifier?, id: String?): Any? =
        this.call( "OAuthConsentService", "removeRefreshToken", {
            obj("owner") {
                if (owner != null) { objectMapper.serializeProfileIdentifier(owner, this) }
            }
            put("id", id)
        }, true)
}
