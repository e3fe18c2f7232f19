package circlet.packages.composer

/**
 * One dependency of a Composer package version: its package name, version constraint and kind.
 */
data class ComposerPackageDependency(
    val name: String,
    val version: String,
    val type: String
)
