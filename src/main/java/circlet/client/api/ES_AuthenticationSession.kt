/*
 * An immutable holder for an authentication session of a member profile, with creation and expiry
 * times, a last-access record that may be null, and a current flag.
 */
package circlet.client.api

import circlet.platform.api.AccessRecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

data class ES_AuthenticationSession(
    val id: String,
    val profile: Ref<TD_MemberProfile>,
    val created: KotlinXDateTime,
    val expires: KotlinXDateTime,
    val lastAccess: AccessRecord?,
    val current: Boolean
)
