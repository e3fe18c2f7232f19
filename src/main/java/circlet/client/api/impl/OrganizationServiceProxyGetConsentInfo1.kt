/*
 * Runs getConsentInfo through the proxy's decorator with a null consent and casts the decorated
 * result to UserConsentInfo?.
 */
package circlet.client.api.impl

import circlet.platform.api.legal.UserConsentInfo

internal class OrganizationServiceProxyGetConsentInfo1(private val proxy: OrganizationServiceProxy) {
    suspend fun invokeSuspend(): UserConsentInfo? {
        val result = proxy.decorator.decorate(OrganizationServiceProxyGetConsentInfoResult1(proxy, null))
        return result as UserConsentInfo?
    }
}
