package circlet.client.api

import circlet.platform.api.Api

/**
 * Marker API with no methods of its own.
 */
interface FtsInternalToolsService : Api
