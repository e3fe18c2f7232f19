/*
 * Unmatched tags, split into literal values and regex pattern strings.
 */
package circlet.pipelines.types

public data class NotMatchedStepTagsDTO(
    val allOf: List<String>,
    val allOfRegexPatterns: List<String>,
)
