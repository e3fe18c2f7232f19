/*
 * Singleton decorator collection that IdeServiceProxy wraps around every IdeService call.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

internal object IdeServiceApiDecorators : ApiDecoratorCollection()
