/*
 * Wraps one nullable last invocation time for a webhook's statistics.
 */
package circlet.client.api

import circlet.platform.api.KDateTime

data class WebhookStatsDTO(
    val lastInvocationTime: KDateTime?
)
