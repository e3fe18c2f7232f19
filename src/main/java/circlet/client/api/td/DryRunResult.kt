/*
 * Serializable result listing team, project and location references plus free-text records. It is
 * a plain holder with no logic of its own.
 */
package circlet.client.api.td

import circlet.client.api.PR_Project
import circlet.client.api.TD_Location
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DryRunResult(
    val teams: List<Ref<TD_Team>>,
    val projects: List<Ref<PR_Project>>,
    val locations: List<Ref<TD_Location>>,
    val records: List<String>
)
