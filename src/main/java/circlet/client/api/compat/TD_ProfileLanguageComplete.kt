/*
 * Deprecated data holder pairing an id and name with a language string.
 */
package circlet.client.api.compat

@Deprecated("")
data class TD_ProfileLanguageComplete(
    val id: String,
    val name: String,
    val language: String
)
