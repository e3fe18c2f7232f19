/*
 * Records why an app connection failed as an HTTP status code, a client error, or both, each
 * nullable.
 */
package circlet.client.api.apps

import circlet.client.api.AppMessageDeliveryClientErrorDTO

data class AppConnectionError(val responseStatusCode: Int?, val httpClientError: AppMessageDeliveryClientErrorDTO?)
