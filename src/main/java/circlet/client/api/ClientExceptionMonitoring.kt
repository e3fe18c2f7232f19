/*
 * API through which a client posts a batch of ClientException reports in one hidden, flag-gated
 * HTTP POST; ReportAPI is flag 1 in the clientExceptionMonitoring flag set.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApiHidden
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface ClientExceptionMonitoring: Api {
    @Http.Post
    @HttpApiHidden
    @ApiFlagAnnotation

    suspend fun reportExceptions(exceptions: List<ClientException>)

    object Flags : ApiFlags("clientExceptionMonitoring") {
        object ReportAPI : ApiFlag(1, Flags, SpaceOnPremiseVersions.ZEEBE_BASED)
    }
}
