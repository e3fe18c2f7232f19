package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * Exposed over HTTP but declares no methods of its own.
 */
@HttpApi
interface ProjectParameters : Api
