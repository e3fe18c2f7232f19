/*
 * Worker tag constraints, given as literal tag names and as regex pattern strings.
 */
package circlet.pipelines.types

data class WorkerTagsRequirementsDTO(
    val allOf: List<String>,
    val allOfRegexes: List<String>
)
