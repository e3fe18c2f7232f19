package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A stored profile setting.
 */
@ApiSerializable
interface Setting {
    val selector: String
}
