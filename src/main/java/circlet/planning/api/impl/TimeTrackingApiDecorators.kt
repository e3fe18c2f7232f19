/*
 * Memberless singleton decorator collection that the time-tracking proxy factory passes on.
 */
package circlet.planning.api.impl

import circlet.platform.client.ApiDecoratorCollection

object TimeTrackingApiDecorators : ApiDecoratorCollection()
