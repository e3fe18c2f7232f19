/*
 * Extension that returns an OrganizationService proxy built over this ApiService, using
 * OrganizationServiceApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.OrganizationService
import circlet.platform.client.ApiService

fun ApiService.createOrganizationService(): OrganizationService = OrganizationServiceProxy(this, OrganizationServiceApiDecorators)
