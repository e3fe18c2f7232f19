/*
 * Carries an optional archive name and exclude value, both null by default.
 */
package circlet.packages.composer

data class ComposerArchive (
    val name: String? = null,
    val exclude: String? = null
)
