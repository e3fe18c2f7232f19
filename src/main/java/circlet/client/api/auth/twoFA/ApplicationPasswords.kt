package circlet.client.api.auth.twoFA

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * HTTP API for application passwords; it declares no members, so it exposes no operations here.
 */
@HttpApi
interface ApplicationPasswords : Api {
}
