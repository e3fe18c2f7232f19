package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * Report column/row field
 */
@ApiSerializable
sealed class IssueMatrixReportAxisField
