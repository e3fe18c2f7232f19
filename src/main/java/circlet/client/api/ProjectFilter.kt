/*
 * Serializable full-text-search filter for projects that holds an optional project ref, null by
 * default.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectFilter(
    val ref: Ref<PR_Project>? = null
) : FTSQueryEntityFilter<PR_Project>
