package circlet.client.api.apps

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * Declared for HTTP exposure but has no members yet.
 */
@HttpApi
interface ApplicationUnfurls : Api {

}
