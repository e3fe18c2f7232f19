package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectHitDetails(val ref: Ref<PR_Project>) :
    EntityHitDetails
