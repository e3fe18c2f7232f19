/*
 * Pairs text with a url; both are required non-null strings.
 */
package circlet.pipelines.api

data class TriggeringStateAction(
    val text: String,
    val url: String
)
