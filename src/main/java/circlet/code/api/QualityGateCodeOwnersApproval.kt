/*
 * Ties one pattern string to its owners, with nullable pass and pre-approval flags.
 */
package circlet.code.api

data class QualityGateCodeOwnersApproval(
    val pattern: String,
    val owners: List<QualityGateCodeOwner>,
    val passed: Boolean?,
    val preApproved: Boolean?
)
