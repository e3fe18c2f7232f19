/*
 * Shared decorator collection that createBillingAdmin hands to BillingAdminProxy.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object BillingAdminApiDecorators : ApiDecoratorCollection()
