package circlet.client.api.ide

/**
 * requestId is a property, so it is kept on the instance.
 */
class IdeRequest(val requestId: String, val body: IdeRequestBody)
