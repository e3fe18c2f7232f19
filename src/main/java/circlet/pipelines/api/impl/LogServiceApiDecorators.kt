/*
 * Declares a singleton ApiDecoratorCollection for the log service API, adding no members.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object LogServiceApiDecorators : ApiDecoratorCollection()
