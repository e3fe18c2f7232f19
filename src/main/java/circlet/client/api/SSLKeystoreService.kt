package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.OldHttpApi

/**
 * Kept on the old HTTP API until suitable HTTP authentication is available.
 */
@OldHttpApi("Until appropriate Authentication for HTTP-API appears")
interface SSLKeystoreService : Api
