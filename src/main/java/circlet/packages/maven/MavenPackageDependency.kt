package circlet.packages.maven

/**
 * A dependency from a package's POM; only the version may be absent.
 */
data class MavenPackageDependency(val scope: String, val group: String, val artifact: String, val version: String?) {
    /**
     * The coordinates as Maven writes them, group:artifact:version, without the version when it
     * is absent.
     */
    val readableName: String
        get() = listOfNotNull(group, artifact, version).joinToString(":")
}
