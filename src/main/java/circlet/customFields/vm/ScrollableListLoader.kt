/*
 * Suspending batch loader that fetches enum values for the extension's field using its project
 * key, field key and the view model's lifetime.
 */
package circlet.customFields.vm

import circlet.client.api.TD_MemberProfile
import runtime.batch.Batch
import runtime.batch.BatchInfo

internal class ScrollableListLoader(
    private val ext: OpenEnumCustomFieldVmExt,
    private val profile: TD_MemberProfile?,
    private val enumValueFilter: String,
) : suspend (BatchInfo, Boolean) -> Batch<TD_EnumValue> {
    /**
     * Only project key, field key and lifetime reach loadEnumValues; the batch position, direction
     * flag, profile and filter are not passed on.
     */
    override suspend fun invoke(batch: BatchInfo, forward: Boolean): Batch<TD_EnumValue> =
        loadEnumValues(
            projectKey = ext.cfVm.cfProjectKey.value,
            fieldKey = ext.cfVm.model.key,
            lt = ext.cfVm.lt
        )
}
