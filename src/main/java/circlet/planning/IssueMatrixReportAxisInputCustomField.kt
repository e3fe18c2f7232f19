/*
 * Picks a custom field, by its extended type key and name, as a matrix report row or column.
 */
package circlet.planning

import circlet.platform.api.customFields.ExtendedTypeKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueMatrixReportAxisInputCustomField(
    val key: ExtendedTypeKey,
    val name: String
) : IssueMatrixReportAxisInputField
