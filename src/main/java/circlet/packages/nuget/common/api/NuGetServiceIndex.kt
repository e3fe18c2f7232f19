/*
 * Models the service index: a version, a list of resources and a context, all optional.
 */
package circlet.packages.nuget.common.api

data class NuGetServiceIndex(
    val version: String? = null,
    val resources: List<NuGetServiceResource>? = null,
    val context: NuGetServiceContext? = null,
)
