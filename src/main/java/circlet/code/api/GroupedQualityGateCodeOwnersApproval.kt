/*
 * Groups path patterns with their code owners and a nullable passed state.
 */
package circlet.code.api

data class GroupedQualityGateCodeOwnersApproval(
    val patterns: List<String>,
    val owners: List<QualityGateCodeOwner>,
    val passed: Boolean?
)
