/*
 * Implements SupportService by forwarding each method to an ApiService call under the service name
 * "SupportService", run inside the shared SupportServiceApiDecorators collection. Profile
 * responses are parsed into SupportProfileDTO, and the settings update returns nothing.
 */
package circlet.client.api.impl

import circlet.client.api.support.JbSupportAccess
import circlet.client.api.support.SupportProfileDTO
import circlet.client.api.support.SupportService
import circlet.platform.client.ApiService
import runtime.json.jsonObject

private class SupportServiceProxy(private val service: ApiService) : SupportService {
    override suspend fun getOrCreateSupportProfile(): SupportProfileDTO {
        return SupportServiceApiDecorators.instance.decorate {
            // Sends an empty JSON body, and the parser lambda turns the returned element into a
            // SupportProfileDTO.
            service.callNotNull("SupportService", "getOrCreateSupportProfile", jsonObject { }, true) { element, context -> parseSupportProfileDTO(element, context) }
        }
    }

    override suspend fun getSupportProfile(): SupportProfileDTO {
        return SupportServiceApiDecorators.instance.decorate {
            service.callNotNull("SupportService", "getSupportProfile", jsonObject { }) { element, context -> parseSupportProfileDTO(element, context) }
        }
    }

    override suspend fun updateSupportProfileSettings(access: JbSupportAccess?) {
        SupportServiceApiDecorators.instance.decorate {
            // A null access leaves the "access" key out of the body rather than sending null;
            // otherwise the enum constant's name is sent.
            service.call("SupportService", "updateSupportProfileSettings", jsonObject { if (access != null) putString("access", access.name) }, true)
        }
    }
}
