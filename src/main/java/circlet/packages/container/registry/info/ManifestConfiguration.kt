/*
 * Holds settings such as user, ports, environment, volumes and labels; every field is optional and
 * defaults to null.
 */
package circlet.packages.container.registry.info

data class ManifestConfiguration(
    val userName: String? = null,
    val ports: List<ExposedPort>? = null,
    val envVars: List<String>? = null,
    val volumes: List<String>? = null,
    val workingDir: String? = null,
    val entryPoint: String? = null,
    val cmd: String? = null,
    val labels: Map<String, String>? = null
)
