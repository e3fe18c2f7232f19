/*
 * Lists the two semver levels, each tied to its version string.
 */
package circlet.packages.nuget.common.api

enum class NuGetSemVerLevel(
    val version: String,
) {
    V1("1.0.0"),
    V2("2.0.0"),
    ;

    companion object {
        private val map = values().associateBy(
            NuGetSemVerLevel::version)
    }
}
