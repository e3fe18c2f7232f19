package circlet.client.api.httpApi

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * Marker interface with no members of its own; the HttpApi annotation does the work.
 */
@HttpApi
interface HttpApiModelService : Api
