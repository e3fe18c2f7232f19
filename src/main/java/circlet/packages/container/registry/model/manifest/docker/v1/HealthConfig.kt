/*
 * Carries a health-check section for kotlinx serialization under capitalized keys; each field is
 * nullable and stays null when its key is absent.
 */
package circlet.packages.container.registry.model.manifest.docker.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class HealthConfig(
    @SerialName("Test") var test: List<String>? = null,
    @SerialName("Interval") var interval: Int? = null,
    @SerialName("Timeout") var timeout: Int? = null,
    @SerialName("Retries") var retries: Int? = null,
    @SerialName("StartPeriod") var startPeriod: Int? = null
)
