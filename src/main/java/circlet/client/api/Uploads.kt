package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface Uploads : Api {
}
