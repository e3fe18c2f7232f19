/*
 * Runs the getJetSalesURL request through the proxy's decorator and casts its result to String?.
 */
package circlet.client.api.impl

internal class OrganizationServiceProxyGetJetSalesURL1(private val proxy: OrganizationServiceProxy) {
    suspend fun invokeSuspend(): String? {
        val result = proxy.decorator.decorate(OrganizationServiceProxyGetJetSalesURLResult1(proxy))
        return result as String?
    }
}
