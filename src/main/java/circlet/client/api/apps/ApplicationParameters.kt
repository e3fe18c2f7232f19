package circlet.client.api.apps

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * HTTP API marker with no members of its own.
 */
@HttpApi
interface ApplicationParameters : Api
