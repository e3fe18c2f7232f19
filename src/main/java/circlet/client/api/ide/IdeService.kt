/*
 * Declares the IDE service API. connectedIdes returns an InitializedChannel of ConnectedIde lists
 * tied to a LifetimeSource. sendRequest passes an OpenCodeReviewIdeRequest to one connection id
 * and returns its IdeResponseBody. respond and setStatePart also take a connection id. connect
 * takes a lifetime and an optional ConnectedIdeIn and returns a ReceiveChannel of ParseResult.
 */
package circlet.client.api.ide

import circlet.code.api.OpenCodeReviewIdeRequest
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import circlet.platform.client.ParseResult
import kotlinx.coroutines.channels.ReceiveChannel

interface IdeService : Api {
    @ApiFlagAnnotation
    suspend fun connectedIdes(lifetime: LifetimeSource): InitializedChannel<List<ConnectedIde>, List<ConnectedIde>>

    @ApiFlagAnnotation
    suspend fun sendRequest(connectionId: String, request: OpenCodeReviewIdeRequest): IdeResponseBody

    /**
     * Flag set named IdeService; Initial is flag number 1 and references
     * SpaceOnPremiseVersions.obsoleteV20232.
     */
    object Flags : ApiFlags("IdeService") {
        object Initial : ApiFlag(1, IdeService.Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    suspend fun respond(connectionId: String, response: IdeResponse?): Unit

    suspend fun setStatePart(connectionId: String, key: String, value: IdeStatePartIn?): Unit

    suspend fun connect(lifetime: LifetimeSource, ide: ConnectedIdeIn?): ReceiveChannel<ParseResult<*>>
}
