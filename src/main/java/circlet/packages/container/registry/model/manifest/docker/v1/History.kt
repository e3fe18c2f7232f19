/*
 * Describes one history entry: created must be present and is read as text by
 * ZonedDateTimeSerializer, while missing created_by and empty_layer take their defaults.
 */
package circlet.packages.container.registry.model.manifest.docker.v1

import java.time.ZonedDateTime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class History(
    @Serializable(with = ZonedDateTimeSerializer::class)
    val created: ZonedDateTime,

    @SerialName("created_by")
    val createdBy: String = "",

    @SerialName("empty_layer")
    val emptyLayer: Boolean = false
)
