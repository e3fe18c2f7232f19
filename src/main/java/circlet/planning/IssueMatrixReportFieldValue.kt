/*
 * Base for values along a matrix report axis; text may be null.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class IssueMatrixReportFieldValue {
    abstract val text: String?
}
