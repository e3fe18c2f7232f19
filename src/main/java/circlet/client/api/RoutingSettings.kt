/*
 * Bundles the organization mode with its base domains and a primary domain.
 */
package circlet.client.api

class RoutingSettings(
    val orgMode: COrgMode,
    val baseDomains: Array<String>,
    val primaryDomain: String
)
