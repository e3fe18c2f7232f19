/*
 * Singleton decorator collection that adds nothing to ApiDecoratorCollection.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ClientExceptionMonitoringApiDecorators : ApiDecoratorCollection() {

}
