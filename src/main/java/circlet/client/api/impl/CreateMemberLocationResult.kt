/*
 * Turns the create arguments into a JSON payload and sends it as the MemberLocations service's
 * createMemberLocation method, through the proxy's apiService as a background call, leaving the
 * parsing of the reply to CreateMemberLocationResultCall.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoDateString
import circlet.platform.client.ApiService
import runtime.json.JsonDsl

internal class CreateMemberLocationResult(
    public val __proxy: MemberLocationsProxy,
    public val location: String,
    public val since: KotlinXDate?,
    public val till: KotlinXDate?,
    public val previousLocation: String?,
    public val identifier: ProfileIdentifier?
) {
    suspend operator fun invoke(): Any {
        val __wrapper = JsonDsl {
            obj("member") {
                // The identifier is serialized with the registry of the same apiService that sends
                // the call. When identifier is null, no serializer runs inside the member object.
                identifier?.let { serializeProfileIdentifier(it, this, __proxy.apiService.serializationRegistry) }
            }
            str("location", this@CreateMemberLocationResult.location)
            // The optional dates and previousLocation are written only when non-null, so these
            // lines add no key for an absent value.
            this@CreateMemberLocationResult.since?.let { putString("since", it.toIsoDateString()) }
            this@CreateMemberLocationResult.till?.let { putString("till", it.toIsoDateString()) }
            this@CreateMemberLocationResult.previousLocation?.let { str("previousLocation", it) }
        }
        val __call = CreateMemberLocationResultCall()
        return ApiService.callNotNullDefaults(
            service = __proxy.apiService, serviceName = "MemberLocations",
            methodName = "createMemberLocation", payload = __wrapper, isBackgroundCall = true, parser = __call
        )
    }
}
