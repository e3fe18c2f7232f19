/*
 * Dependency kinds whose toString gives a lowercase name; for example, NuGet prints "nuget".
 */
package circlet.packages.api

enum class CommonDependencyType(private val value: String) {
    Maven("maven"),
    Npm("npm"),
    NuGet("nuget"),
    Docker("docker"),
    Helm("helm");

    override fun toString() = value
    companion object
}
