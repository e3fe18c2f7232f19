/*
 * Wraps the three arguments in a MaskedRequestHeaderValueResult and returns what the proxy's
 * decorator yields for it.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier

public suspend fun ApplicationsProxy.getMaskedRequestHeaderValue(deliveryRecordId: String?, headerName: String?, identifier: ApplicationIdentifier?): List<*> {
	val encoder = MaskedRequestHeaderValueResult(this, deliveryRecordId, headerName, identifier)
	return decorator.decorate(encoder)
}
