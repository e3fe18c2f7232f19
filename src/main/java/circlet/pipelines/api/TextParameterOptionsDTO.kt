/*
 * Lists a text parameter's allowed values and whether several may be chosen, joined by a
 * separator.
 */
package circlet.pipelines.api

data class TextParameterOptionsDTO(
    val values: List<String>,
    val allowMultiple: Boolean,
    val valueSeparator: String
)
