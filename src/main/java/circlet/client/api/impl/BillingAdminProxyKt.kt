/*
 * Builds a BillingAdmin proxy over this service using BillingAdminApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.BillingAdmin
import circlet.platform.client.ApiService

public fun ApiService.createBillingAdmin(): BillingAdmin = BillingAdminProxy(this, BillingAdminApiDecorators)
