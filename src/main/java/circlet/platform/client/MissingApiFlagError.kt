/*
 * Error whose message names an API flag not granted for a call and asks for a special coroutine
 * context.
 */
package circlet.platform.client

import platform.common.ApiFlag

class MissingApiFlagError(apiFlag: ApiFlag) : Throwable(
    "$apiFlag is not granted for the API call. You need to wrap this call into a special coroutine context. " +
            "See https://team.example/p/crl/documents/Space/a/Api-Flags"
)
