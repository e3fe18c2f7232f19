/*
 * Holds a package source's URL, type and reference, each nullable.
 */
package circlet.packages.composer

data class ComposerSource (
    val url: String?,
    val type: String?,
    val reference: String?
)
