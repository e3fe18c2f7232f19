/*
 * Serializable link from a profile login identifier to its auth module, carrying the login's
 * details and an optional access record.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.AccessRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ES_ProfileLogin(
    val identifier: String,
    val authModule: Ref<ES_AuthModule>,
    val details: ES_ProfileLoginDetails,
    val accessRecord: AccessRecord?
)
