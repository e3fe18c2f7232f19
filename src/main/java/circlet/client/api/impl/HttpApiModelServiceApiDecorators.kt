/*
 * Singleton decorator collection with an empty body and no members of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

internal object HttpApiModelServiceApiDecorators : ApiDecoratorCollection()
