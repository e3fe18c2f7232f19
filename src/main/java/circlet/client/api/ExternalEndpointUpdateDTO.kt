/*
 * Carries an endpoint URL and an SSL-verification flag, each wrapped in KOption.
 */
package circlet.client.api

import circlet.platform.api.KOption

data class ExternalEndpointUpdateDTO(
    val url: KOption<String>,
    val sslVerification: KOption<Boolean>
)
