package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated(message = "Use descriptor api instead.")
interface ObsoleteSetting : Setting {
    val name: String
}
