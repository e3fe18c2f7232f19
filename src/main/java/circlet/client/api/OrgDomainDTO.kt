/*
 * Organization domain with its organization URL and an optional expiry time.
 */
package circlet.client.api

import circlet.platform.api.KDateTime

data class OrgDomainDTO(
    val domain: String,
    val expireAt: KDateTime?,
    val orgUrl: String
)
