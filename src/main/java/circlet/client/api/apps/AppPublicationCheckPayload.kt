/*
 * Stateless singleton payload used for an app publication check.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object AppPublicationCheckPayload : ApplicationPayload
