/*
 * Singleton decorator collection for Topics calls that declares no members of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object TopicsApiDecorators : ApiDecoratorCollection() {
}
