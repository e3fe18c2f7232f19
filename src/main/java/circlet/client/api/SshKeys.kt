package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * Marker interface: it declares no calls of its own.
 */
@HttpApi
interface SshKeys : Api
