/*
 * An HTTP API interface extending Api that declares no members of its own.
 */
package circlet.packages.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface GlobalPackages : Api
