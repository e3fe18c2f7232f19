/*
 * Holds the fields that application and personal permanent tokens share as read-only properties;
 * because the class is abstract, it exists only through subclasses.
 */
package circlet.client.api.auth.permanentTokens

import circlet.client.api.XScopeApi
import circlet.platform.api.AccessRecord
import circlet.platform.api.KotlinXDateTime

abstract class ES_PermanentToken(
    val id: String,
    val name: String,
    val scope: String,
    val apiScope: XScopeApi,
    val created: KotlinXDateTime,
    val time: KotlinXDateTime?,
    val record: AccessRecord?,
)
