/*
 * Encodes the member location query as JSON, with only the filters that are set, and sends it as
 * the memberLocations call of the MemberLocations service. MemberLocationsResultCall then parses
 * the reply into a batch.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoDateString
import circlet.platform.client.ApiService
import runtime.batch.BatchInfo
import runtime.json.JsonDsl

internal class MemberLocationsResult(
    public val __proxy: MemberLocationsProxy,
    public val profiles: List<ProfileIdentifier>?,
    public val locations: List<String>?,
    public val since: KotlinXDate?,
    public val till: KotlinXDate?,
    public val withArchived: Boolean,
    public val batchInfo: BatchInfo?
) {
    suspend operator fun invoke(): Any {
        val __wrapper = JsonDsl {
            obj("batchInfo") {
                // The batchInfo object is opened unconditionally; when batchInfo is null, no
                // serializer runs inside it.
                batchInfo?.let { serializeBatchInfo(it, this, __proxy.apiService.serializationRegistry) }

            }
            // When profiles is null the profiles key is left out, while an empty list sends an
            // empty array. Each profile becomes one object, serialized with the apiService
            // registry.
            this@MemberLocationsResult.profiles?.let { v ->
                array("profiles") {
                    v.forEach { p -> addObject { serializeProfileIdentifier(p, this, __proxy.apiService.serializationRegistry) } }
                }
            }
            this@MemberLocationsResult.locations?.let { v -> array("locations") { v.forEach { str(it) } } }
            this@MemberLocationsResult.since?.let { putString("since", it.toIsoDateString()) }
            this@MemberLocationsResult.till?.let { putString("till", it.toIsoDateString()) }
            // withArchived is a non-null Boolean, so it is written in every request.
            bool(this@MemberLocationsResult.withArchived, "withArchived")
        }
        val __call = MemberLocationsResultCall()
        return ApiService.callNotNullDefaults(
            service = __proxy.apiService, serviceName = "MemberLocations",
            methodName = "memberLocations", payload = __wrapper, isBackgroundCall = true, parser = __call
        )
    }
}
