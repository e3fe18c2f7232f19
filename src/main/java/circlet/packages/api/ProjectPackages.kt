/*
 * An HTTP API interface for project packages with an empty body.
 */
package circlet.packages.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface ProjectPackages : Api {
    
}
