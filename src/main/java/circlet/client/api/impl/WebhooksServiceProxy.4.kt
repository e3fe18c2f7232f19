/*
 * Exposes four webhook operations as suspend methods, and none of them builds a request itself.
 * Each method packs its arguments into a matching internal Result1 object, which is a suspend ()
 * -> Unit, and hands it to decorator.intercept. When that object's invoke runs, it serializes the
 * arguments to JSON and calls service.call. Every call made through this instance therefore shares
 * the same service and decorator.
 */
package circlet.client.api.impl

import circlet.client.api.EndpointAppLevelAuthForPing
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiService

/**
 * Client proxy for the "WebhooksService" API: every call is run through [decorator].
 */
class WebhooksServiceProxy(
    val service: ApiService,
    val decorator: CallDecorator
) {
    /**
     * Passes this proxy into the request object so that its invoke can reach service and
     * service.serializationRegistry. A null webhookId or subscriptionId is forwarded unchanged.
     */
    suspend fun requestMissingRights(
        webhookId: String?,
        subscriptionId: String?,
        identifier: ApplicationIdentifier?
    ): Unit =
        decorator.intercept(WebhooksServiceProxyRequestMissingRightsResult1(this, webhookId, subscriptionId, identifier))

    suspend fun regenerateVerificationToken(
        webhookId: String?,
        identifier: ApplicationIdentifier?
    ): Unit =
        decorator.intercept(WebhooksServiceProxyRegenerateVerificationTokenResult1(this, webhookId, identifier))

    /**
     * Null optional arguments such as url or appLevelAuth are left out of the body. The two plain
     * booleans and acceptedHttpResponseCodes are always sent, so an empty list becomes an empty
     * array.
     */
    suspend fun sendCustomPing(
        webhookId: String?,
        useAppEndpointSettings: Boolean,
        url: String?,
        sslVerification: Boolean?,
        useAppEndpointAuthSettings: Boolean,
        appLevelAuth: EndpointAppLevelAuthForPing?,
        sslKeystoreAuth: String?,
        hasVerificationToken: Boolean?,
        identifier: ApplicationIdentifier?,
        acceptedHttpResponseCodes: List<Int>
    ): Unit =
        decorator.intercept(WebhooksServiceProxySendCustomPingResult1(this, webhookId, useAppEndpointSettings, url, sslVerification, useAppEndpointAuthSettings, appLevelAuth, sslKeystoreAuth, hasVerificationToken, identifier, acceptedHttpResponseCodes))

    suspend fun restore(
        webhookId: String?,
        identifier: ApplicationIdentifier?
    ): Unit =
        decorator.intercept(WebhooksServiceProxyRestoreResult1(this, webhookId, identifier))
}
