/*
 * Data class holding three untyped, nullable values.
 */
package circlet.packages.nuget.common

data class NuGetResourceInfo(
    val id : Any?,
    val type : Any?,
    val comment : Any?
)
