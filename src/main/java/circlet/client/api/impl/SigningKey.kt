/*
 * Wraps the identifier in a SigningKeyResult and returns the decorator's result.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier

public suspend fun ApplicationsProxy.getSigningKey(identifier: ApplicationIdentifier?): String {
	val encoder = SigningKeyResult(this, identifier)
	return decorator.decorate(encoder)
}
