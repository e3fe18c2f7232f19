/*
 * A single shared instance usable both as a matrix-report axis field and as an input field.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object CreatedByIssueMatrixReportAxisField : IssueMatrixReportAxisField(), IssueMatrixReportAxisInputField
