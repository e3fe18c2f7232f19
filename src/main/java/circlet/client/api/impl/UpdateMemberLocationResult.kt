/*
 * Builds the updateMemberLocation payload and sends it as a background call whose reply is parsed
 * by UpdateMemberLocationResultCall. The id is always present, and the other fields are added only
 * when given.
 */
package circlet.client.api.impl

import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.client.ApiService
import runtime.json.JsonDsl

internal class UpdateMemberLocationResult(
    public val __proxy: MemberLocationsProxy,
    public val memberLocationId: String,
    public val location: String?,
    public val since: KOption<KotlinXDate>?,
    public val till: KOption<KotlinXDate>?
) {
    suspend operator fun invoke(): Any {
        val __wrapper = JsonDsl {
            str("memberLocationId", this@UpdateMemberLocationResult.memberLocationId)
            // When location is null, its key is left out of the payload.
            this@UpdateMemberLocationResult.location?.let { str("location", it) }
            // The since and till objects are opened even when the argument is null. Only a
            // non-null KOption is passed to serializeKOption to fill them.
            obj("since") {
                since?.let { serializeKOption(it, this, __proxy.apiService.serializationRegistry) }
            }
            obj("till") {
                till?.let { serializeKOption(it, this, __proxy.apiService.serializationRegistry) }
            }
        }
        val __call = UpdateMemberLocationResultCall()
        return ApiService.callNotNullDefaults(
            service = __proxy.apiService, serviceName = "MemberLocations",
            methodName = "updateMemberLocation", payload = __wrapper, isBackgroundCall = true, parser = __call
        )
    }
}
