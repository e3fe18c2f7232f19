/*
 * A singleton report axis field for issue status, usable as input.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object StatusIssueMatrixReportAxisField : IssueMatrixReportAxisField(), IssueMatrixReportAxisInputField
