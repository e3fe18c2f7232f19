/*
 * Reports a fixed list of client exceptions in one call, through a monitoring service created from
 * the client's api service.
 */
package circlet.exceptionsHandler

import circlet.client.api.ClientException
import circlet.client.api.impl.createClientExceptionMonitoring
import circlet.platform.client.KCircletClient

/**
 * Send batch of exceptions
 */
class ExceptionBatchSender(
    private val client: KCircletClient,
    private val list: List<ClientException>
) {
    suspend fun send() {
        val monitoring = client.apiService.createClientExceptionMonitoring()
        monitoring.reportExceptions(list)
    }
}
