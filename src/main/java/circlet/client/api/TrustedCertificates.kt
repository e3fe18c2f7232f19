package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * HTTP API for trusted certificates; it declares no methods of its own.
 */
@HttpApi
interface TrustedCertificates : Api
