/*
 * Declares an HTTP API interface with no members, marked both as old and as deprecated.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.OldHttpApi

@HttpApi
@OldHttpApi
@HttpApiDeprecated
interface CalendarServiceOld : Api
