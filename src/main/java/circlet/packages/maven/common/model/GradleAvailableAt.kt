/*
 * Holds a serializable url with group, module and version; every field is required, so decoding
 * fails if any is missing.
 */
package circlet.packages.maven.common.model

import kotlinx.serialization.Serializable

@Serializable
data class GradleAvailableAt(
    public val url: String,
    public val group: String,
    public val module: String,
    public val version: String,
)
