package circlet.client.api.apps

import circlet.platform.api.Api

/**
 * Marker API with no members of its own.
 */
interface ApplicationAuthCodeFlow : Api
