/*
 * Serializable goto context identified by a single tag string.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TopLevelGotoContext(val tag: String) : GotoContext {
    /**
     * Computed from tag on every read, so name and tag always match.
     */
    override val name: String get() = tag
}
