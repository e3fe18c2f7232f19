/*
 * A custom-field cell value for a matrix report. Its text is displayText and may be null, while
 * equality compares both displayText and value.
 */
package circlet.planning

import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CustomIssueMatrixReportFieldValue(
    val displayText: String?,
    val value: CFValue
) : IssueMatrixReportFieldValue() {
    override val text: String? get() = displayText
}
