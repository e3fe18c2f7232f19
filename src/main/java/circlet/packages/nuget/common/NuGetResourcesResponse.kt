/*
 * Data class wrapping a single untyped, nullable version value.
 */
package circlet.packages.nuget.common

data class NuGetResourcesResponse(
    val version : Any?
)
