/*
 * Defines the serializable permanent-token record tied to an application. It adds only an
 * application reference and passes every other field unchanged to ES_PermanentToken.
 */
package circlet.client.api.auth.permanentTokens

import circlet.client.api.PermissionScope
import circlet.client.api.XScopeApi
import circlet.client.api.apps.ES_App
import circlet.platform.api.AccessRecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Scope carries the PermissionScope marker before it is forwarded to the base class.
 */
@ApiSerializable
class ES_ApplicationPermanentToken(
    id: String,
    name: String,
    val application: Ref<ES_App>,
    @PermissionScope
    scope: String,
    apiScope: XScopeApi,
    created: KotlinXDateTime,
    time: KotlinXDateTime?,
    record: AccessRecord?,
) : ES_PermanentToken(id, name, scope, apiScope, created, time, record)
