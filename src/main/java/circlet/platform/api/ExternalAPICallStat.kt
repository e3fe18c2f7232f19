/*
 * Pairs an endpoint string with a count of calls, as read-only values.
 */
package circlet.platform.api

class ExternalAPICallStat(
    val callCount: Int,
    val endpoint: String
)
