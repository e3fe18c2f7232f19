/*
 * HTTP API for the caller's support profile: fetch it, fetch-or-create it, and change its access
 * level.
 */
package circlet.client.api.support

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface SupportService : Api {

    suspend fun getOrCreateSupportProfile(): SupportProfileDTO

    suspend fun getSupportProfile(): SupportProfileDTO

    suspend fun updateSupportProfileSettings(access: JbSupportAccess?)
}
