/*
 * Search hit details that carry a reference to the matched team.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TeamHitDetails(val ref: Ref<TD_Team>) : EntityHitDetails
