/*
 * Names an SSL keystore together with the date it was created.
 */
package circlet.client.api

import circlet.platform.api.JodaDate

data class SSLKeystore(
    val name: String,
    val created: JodaDate
)
