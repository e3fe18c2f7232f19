package circlet.packages.nuget

/**
 * A dependency of a NuGet package version: the package id, its version range and, when the
 * dependency holds for one target framework only, that framework.
 */
data class NuGetDependency(val targetFramework: String?, val id: String, val range: String)
