package circlet.client.api

import circlet.platform.api.Api

/**
 * Declares no methods of its own; it only marks the API surface.
 */
interface ProjectFeaturesService : Api
