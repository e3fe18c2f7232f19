/*
 * Wraps the Manifest entries returned for a referrers query, in the order they were received.
 */
package circlet.packages.container.registry.model

data class ReferrersResponse(val manifests: List<Manifest>)
