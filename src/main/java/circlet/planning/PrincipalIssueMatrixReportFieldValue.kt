/*
 * Report field value holding a principal whose name serves as both id and text, and is null when
 * there is no principal.
 */
package circlet.planning

import circlet.client.api.CPrincipal
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PrincipalIssueMatrixReportFieldValue(val principal: CPrincipal?) : IssueMatrixReportFieldValue() {
    val principalId: String? = principal?.name
    override val text: String? get() = principalId
}
