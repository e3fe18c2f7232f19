/*
 * Serializable extension record that lists an app's unfurl domains.
 */
package circlet.client.api.apps

import circlet.platform.api.ExtRecord
import circlet.platform.api.buildExtPrefix
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ES_AppUnfurlDomains(
    override val id: String,
    val domains: List<ApplicationUnfurlDomain>
) : ExtRecord<ES_App> {
    /**
     * Derived once from the id with a null second argument.
     */
    override val arenaId: String = AppUnfurlDomainsArena.buildExtPrefix(id, null)
    override val optionalName: String? get() = null
    /**
     * The getter returns false for every instance, so none of these records is archived.
     */
    override val archived: Boolean get() = false
}
