package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A setting that holds one value of type T.
 */
@ApiSerializable
interface SettingGeneric<T> {
    val value: T
}
