/*
 * Builds the Profiles client as a proxy over this service using the shared Profiles decorators.
 */
package circlet.client.api.impl

import circlet.client.api.td.Profiles
import circlet.platform.client.ApiService

internal fun ApiService.createProfiles() : Profiles {
	return ProfilesProxy(this, ProfilesApiDecorators)
}
