/*
 * A required operating system name, plus an optional OS version and architecture.
 */
package circlet.packages.container.registry.info

data class OsPlatform(
    val os: String,
    val osVersion: String?,
    val architecture: String?
) {
    companion object {
        private val regex = Regex("os\\/(?<os>[^\\s]+)\\s(arch\\/(?<arch>[^\\s]+))?")
    }
}
