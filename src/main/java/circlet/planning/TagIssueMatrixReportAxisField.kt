/*
 * A singleton report axis field for tags, usable as input.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object TagIssueMatrixReportAxisField : IssueMatrixReportAxisField(), IssueMatrixReportAxisInputField
