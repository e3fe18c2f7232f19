/*
 * Pairs an arena load request with the continuation that receives its ArenaResponse.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import kotlin.coroutines.Continuation

class LoadArenaRequestWr(val request: LoadArenaRequest, val continuation: Continuation<ArenaResponse>)
