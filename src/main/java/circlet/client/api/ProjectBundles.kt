package circlet.client.api

import circlet.platform.api.Api

/**
 * Marker API interface that declares no operations.
 */
interface ProjectBundles : Api
