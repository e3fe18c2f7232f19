/*
 * Serializable PR_Project extension record that keeps a project's feature states, which may be
 * null. The projectId field is marked NotHttpApi.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectFeaturesRecord(
    override val id: String,
    @NotHttpApi
    val projectId: String,
    override val arenaId: String,
    val featureStates: List<ProjectFeatureState>?,
) : ExtRecord<PR_Project>
