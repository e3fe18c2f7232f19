package circlet.client.api.auth.permanentTokens

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * HTTP API for personal permanent tokens; it declares no members, so it exposes no operations
 * here.
 */
@HttpApi
interface PersonalPermanentTokens : Api {
}
