package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended

@ApiExtended
interface UserStatusCompat : Api
