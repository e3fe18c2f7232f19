/*
 * Base class for numbered feature flags, each tied to a container and an on-premise version.
 * toString shows the version, the container class and the flag class.
 */
package platform.common

abstract class ApiFlag(
    val flagNumber: Int,
    val container: ApiFlags,
    val onPremiseVersion: SpaceOnPremiseVersion
) {
    override fun toString(): String {
        return "ApiFlag([${onPremiseVersion.version}]${container::class.simpleName}.${this::class.simpleName})"
    }
}
