/*
 * Describes one service resource entry. Every field is nullable and defaults to null.
 */
package circlet.packages.nuget.common.api

data class NuGetServiceResource(
    val id: String? = null,
    val type: String? = null,
    val comment: String? = null,
    val clientVersion: String? = null,
)
