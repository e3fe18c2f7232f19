package circlet.client.api.ide

/**
 * As in IdeRequest, requestId is stored here and readable from the instance.
 */
class IdeResponse(val requestId: String, val body: IdeResponseBody)
