/*
 * A matrix-report axis backed by a reference to a custom field; unlike the created-by axis, it is
 * not an input field.
 */
package circlet.planning

import circlet.client.api.fields.CustomField
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CustomIssueMatrixReportAxisField(
    val customField: Ref<CustomField>
) : IssueMatrixReportAxisField()
