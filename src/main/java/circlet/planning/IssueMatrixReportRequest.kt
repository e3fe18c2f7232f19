/*
 * Requests a matrix report for one project, in which issues matching the search expression are
 * counted by the chosen row field and column field.
 */
package circlet.planning

import circlet.client.api.ProjectIdentifier
import circlet.client.api.search.IssueSearchExpression
import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@GeneratePublicJsonifyFunction
@IgnoreTrackingInApiFlagTest
class IssueMatrixReportRequest(
    val project: ProjectIdentifier,
    val rowField: IssueMatrixReportAxisInputField,
    val columnField: IssueMatrixReportAxisInputField,
    val issueSearchExpression: IssueSearchExpression
)
