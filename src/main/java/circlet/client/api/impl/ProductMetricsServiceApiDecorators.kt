/*
 * Declares the shared decorator collection for the product metrics service, with no members.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ProductMetricsServiceApiDecorators : ApiDecoratorCollection()
