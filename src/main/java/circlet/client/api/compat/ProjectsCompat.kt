package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi

/**
 * Empty compatibility API exposed over both HTTP API styles.
 */
@ApiExtended
@HttpApi
@OldHttpApi
interface ProjectsCompat : Api {

}
