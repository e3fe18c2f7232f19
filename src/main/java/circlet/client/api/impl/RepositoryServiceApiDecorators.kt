package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * An empty decorator collection for RepositoryService; the calls are made without any added
 * wrapping.
 */
object RepositoryServiceApiDecorators : ApiDecoratorCollection() {
    
}
