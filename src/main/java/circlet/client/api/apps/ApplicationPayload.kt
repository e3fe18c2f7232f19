package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Payload sent to an application endpoint; each event has its own class.
 */
@ApiSerializable
interface ApplicationPayload
