package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

/**
 * Stateless singleton guest type; all uses share one instance.
 */
@ApiSerializable
object LightGuestType : GuestType
