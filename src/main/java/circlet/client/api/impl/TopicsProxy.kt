package circlet.client.api.impl

import circlet.client.api.Topics
import circlet.platform.client.ApiService

/**
 * Builds a Topics client over this service, always using the shared TopicsApiDecorators object.
 */
fun ApiService.asTopics(): Topics {
    val decorators = TopicsApiDecorators
    return TopicsProxy(this, decorators)
}
