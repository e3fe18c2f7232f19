package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated(message = "Use descriptor api instead.")
interface ObsoleteSetting : Setting {
    /**
     * An obsolete setting is named by its selector.
     */
    val name: String get() = selector
}
