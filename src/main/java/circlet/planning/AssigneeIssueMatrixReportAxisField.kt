/*
 * Stateless singleton axis field that serves both as a report axis field and as an input axis
 * field.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object AssigneeIssueMatrixReportAxisField :
    IssueMatrixReportAxisField(), IssueMatrixReportAxisInputField
