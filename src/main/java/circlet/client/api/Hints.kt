package circlet.client.api

import circlet.platform.api.Api

/**
 * Adds no members beyond Api; it serves as a marker type.
 */
interface Hints : Api
