/*
 * Models a v1 image manifest for kotlinx serialization; every property is optional with a null
 * default, and created goes through ZonedDateTimeSerializer.
 */
package circlet.packages.container.registry.model.manifest.docker.v1

import java.time.ZonedDateTime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Manifest(
    val id: String? = null,
    val architecture: String? = null,
    val config: Config? = null,
    val container: String? = null,
    @SerialName("container_config")
    val containerConfig: Config? = null,

    @Serializable(with = ZonedDateTimeSerializer::class)
    val created: ZonedDateTime? = null,

    @SerialName("docker_version")
    val dockerVersion: String? = null,
    val history: List<History>? = null,
    val os: String? = null,
    val osVersion: String? = null,
    val parent: String? = null,
    @SerialName("Size")
    val size: Long? = null,
    val throwaway: Boolean? = null
)
