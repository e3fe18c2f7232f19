package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

/**
 * This is external tracker pattern as stored in db.
 * @param prefix tracker prefix
 * @param linkReplacement link replacement
 */
@ApiSerializable
class ExternalLinkPattern(
    override val id: String,
    @HttpApiDoc val prefix: String,
    @HttpApiDoc val linkReplacement: String,
    val enabled: Boolean
) : ARecord {
    override val optionalName: String?
        get() = null
    /**
     * All patterns share the arena prefix as their type name.
     */
    override val typeName: String = ExternalLinkPatternsArena.prefix
    /**
     * Reports the enabled flag as isDeleted.
     */
    override val isDeleted: Boolean
        get() = enabled

    companion object {
        /**
         * Allowed prefix length is 3 to 15 characters, inclusive.
         */
        val prefixRange = 3..15
    }
}
