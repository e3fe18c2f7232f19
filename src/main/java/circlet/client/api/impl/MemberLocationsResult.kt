package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KotlinXDate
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
    /**
     * Sends memberLocations with the filters and returns the parsed batch.
     */
    suspend operator fun invoke(): Any {
        val __wrapper = JsonDsl {
            // The batchInfo object is always sent, and stays empty when batchInfo is null.
            obj("batchInfo") {
                batchInfo?.let { it.writeTo(this) }

            }
            // A null list leaves the filter out entirely, while an empty list sends an empty
            // array; the two may be read differently.
            this@MemberLocationsResult.profiles?.let { v ->
                array("profiles") {
                    v.forEach { it.writeTo(this) }
                }
            }
            this@MemberLocationsResult.locations?.let { v -> array("locations") { v.forEach { str(it) } } }
            this@MemberLocationsResult.since?.let { date(it.asString(), "since") }
            this@MemberLocationsResult.till?.let { date(it.asString(), "till") }
            // withArchived is not nullable, so it is always sent.
            bool(this@MemberLocationsResult.withArchived, "withArchived")
        }
        val __call = MemberLocationsResultCall()
        return ApiService.callNotNullDefaults(
            service = null, interfaceName = "MemberLocations",
            funName = "memberLocations", body = __wrapper, resultDefaults = true, call = __call
        )
    }
}
