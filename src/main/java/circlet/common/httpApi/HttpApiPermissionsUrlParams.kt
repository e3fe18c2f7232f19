/*
 * A singleton that implements HttpApiEphemeralUrlParams and declares no members of its own.
 */
package circlet.common.httpApi

import circlet.platform.api.HttpApiEphemeralUrlParams

object HttpApiPermissionsUrlParams : HttpApiEphemeralUrlParams
