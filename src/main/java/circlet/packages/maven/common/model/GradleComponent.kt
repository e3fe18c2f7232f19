/*
 * Holds the same coordinates as GradleAvailableAt, but url defaults to null, so decoding accepts
 * input that lacks it.
 */
package circlet.packages.maven.common.model

import kotlinx.serialization.Serializable

@Serializable
data class GradleComponent(
    public val url: String? = null,
    public val group: String,
    public val module: String,
    public val version: String,
)
