/*
 * Carries application-password data, of which only created is kept as a readable property.
 */
package circlet.client.api.auth.twoFA

import circlet.client.api.XScopeApi
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

class ES_ApplicationPassword(
    id: String,
    profile: Ref<*>,
    name: String,
    scope: XScopeApi,
    val created: KotlinXDateTime,
)
