/*
 * Holds a person's name, email, homepage and role, each possibly null.
 */
package circlet.packages.composer

data class ComposerUser (
    val name: String?,
    val email: String?,
    val homepage: String?,
    val role: String?
)
