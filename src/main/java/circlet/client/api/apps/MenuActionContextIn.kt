package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a menu action of an application was chosen, as sent by a client.
 */
@ApiSerializable
interface MenuActionContextIn
