/*
 * Serializable PR_Project extension record that keeps a project's feature usages, which may be
 * null. The projectId field is marked NotHttpApi.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectFeaturesUsageRecord(
    override val id: String,
    @NotHttpApi
    val projectId: String,
    override val arenaId: String,
    val usages: List<ProjectFeatureUsage>?,
) : ExtRecord<PR_Project>
