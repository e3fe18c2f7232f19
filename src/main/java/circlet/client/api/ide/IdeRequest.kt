package circlet.client.api.ide

/**
 * requestId is a plain constructor parameter, not a property, so it is not kept on the instance.
 */
class IdeRequest(requestId: String, val body: IdeRequestBody)
