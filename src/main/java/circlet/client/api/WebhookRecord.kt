/*
 * Holds one app webhook as a serializable record: subscriptions, endpoint and auth settings each
 * paired with a use-app flag, accepted response codes, retries and optional payload settings.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WebhookRecord(
    override val id: String,
    override val archived: Boolean,
    val app: Ref<ES_App>,
    val subscriptions: List<SubscriptionDTO>,
    val name: String,
    val description: String?,
    val useAppEndpoint: Boolean,
    val endpoint: EndpointDTO,
    val useAppEndpointAuth: Boolean,
    val endpointAuth: EndpointAuthDTO,
    val enabled: Boolean,
    val acceptedHttpResponseCodes: List<Int>,
    val doRetries: Boolean,
    val payloadFields: String?,
    val payloadTemplate: String?,
    override val arenaId: String
) : ARecord {
    /**
     * Derived members: the arena id serves as type name, archived means deleted, and there is
     * never an optional name.
     */
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = archived
    override val optionalName: String? get() = null
}
