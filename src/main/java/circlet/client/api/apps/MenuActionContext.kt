package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a menu action of an application was chosen.
 */
@ApiSerializable
interface MenuActionContext
