/*
 * Runs the raw domain update request inside the proxy's decorator.
 */
package circlet.client.api.impl

suspend fun OrganizationServiceProxy.updateOrganizationDomain(domain: String?) {
    decorator.decorate { updateOrganizationDomainResult(domain) }
}
