package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * An issue field that can be picked as a row or column of the issue matrix report.
 */
@ApiSerializable
interface IssueMatrixReportAxisInputField
