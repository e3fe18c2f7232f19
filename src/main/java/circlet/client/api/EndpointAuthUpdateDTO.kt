/*
 * Carries possible changes to an endpoint's authentication: app-level auth type, basic auth
 * credentials, bearer token, verification token flag and SSL keystore, each wrapped in a KOption.
 */
package circlet.client.api

import circlet.platform.api.KOption

data class EndpointAuthUpdateDTO(

    val appLevelAuth: KOption<EndpointAppLevelAuthUpdateType>,

    /* Basic Auth */
    val basicAuthUsername: KOption<String>,

    val basicAuthPassword: KOption<String>,

    /* Bearer Auth */
    val bearerAuthToken: KOption<String>,

    val hasVerificationToken: KOption<Boolean>,

    /* Ssl Client Certificate Auth */

    val sslKeystoreAuth: KOption<String>
) {
    /**
     * Builds an instance with all six fields set to KOption.None.
     */
    constructor(): this(KOption.None, KOption.None, KOption.None, KOption.None, KOption.None, KOption.None)
}
