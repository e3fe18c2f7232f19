/*
 * Serializable usage dates for one project feature; the first-use and last-use dates are both
 * nullable, so either may be absent.
 */
package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectFeatureUsage(
    val feature: ProjectFeature,
    val lastUsedAt: KotlinXDate?,
    val firstUsedAt: KotlinXDate?
)
