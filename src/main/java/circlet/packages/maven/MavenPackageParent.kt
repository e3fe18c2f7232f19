package circlet.packages.maven

/**
 * The parent POM of a package, named by all three coordinates.
 */
data class MavenPackageParent(val group: String, val artifact: String, val version: String)
