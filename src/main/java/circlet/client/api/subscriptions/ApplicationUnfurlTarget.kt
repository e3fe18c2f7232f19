/*
 * Models an unfurl target as either a domain or a pattern string; because the class is sealed,
 * when-checks over it can be exhaustive.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ApplicationUnfurlTarget {
    class Domain(val domain: String) : ApplicationUnfurlTarget()
    class Pattern(val pattern: String) : ApplicationUnfurlTarget()
}
