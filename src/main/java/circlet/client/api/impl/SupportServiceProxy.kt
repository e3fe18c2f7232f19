package circlet.client.api.impl

import circlet.client.api.support.JbSupportAccess
import circlet.client.api.support.SupportProfileDTO
import circlet.client.api.support.SupportService
import circlet.platform.client.ApiService
import runtime.json.jsonWrapperObject

/**
 * Forwards each SupportService method to ApiService as a call named "SupportService" plus a method
 * string. Renaming a Kotlin method leaves that string unchanged.
 */
private class SupportServiceProxy(private val service: ApiService) : SupportService {
    override suspend fun getOrCreateSupportProfile(): SupportProfileDTO {
        return decorate {
            // Parameterless calls still send an empty object. Unlike getSupportProfile, this call
            // also passes true.
            service.callNotNull("SupportService", "getOrCreateSupportProfile", jsonWrapperObject { }, true) { element, context -> parseSupportProfileDTO(element, context) }
        }
    }

    override suspend fun getSupportProfile(): SupportProfileDTO {
        return decorate {
            service.callNotNull("SupportService", "getSupportProfile", jsonWrapperObject { }) { element, context -> parseSupportProfileDTO(element, context) }
        }
    }

    override suspend fun updateSupportProfileSettings(access: JbSupportAccess?) {
        decorate {
            service.call("SupportService", "updateSupportProfileSettings", jsonWrapperObject { field("access").setEnum(access) }, true)
        }
    }
}
