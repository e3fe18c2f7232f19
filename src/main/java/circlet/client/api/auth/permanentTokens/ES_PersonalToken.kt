/*
 * Defines the serializable permanent-token record tied to a member profile. It adds a profile
 * reference and passes every other field unchanged to ES_PermanentToken.
 */
package circlet.client.api.auth.permanentTokens

import circlet.client.api.PermissionScope
import circlet.client.api.TD_MemberProfile
import circlet.client.api.XScopeApi
import circlet.platform.api.AccessRecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Matches ES_ApplicationPermanentToken field for field, except that the owner reference points to
 * TD_MemberProfile.
 */
@ApiSerializable
class ES_PersonalToken(
    id: String,
    name: String,
    val profile: Ref<TD_MemberProfile>,
    @PermissionScope
    scope: String,
    apiScope: XScopeApi,
    created: KotlinXDateTime,
    time: KotlinXDateTime?,
    record: AccessRecord?,
) : ES_PermanentToken(id, name, scope, apiScope, created, time, record)
