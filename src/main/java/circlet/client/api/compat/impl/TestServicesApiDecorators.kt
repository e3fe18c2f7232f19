/*
 * Declares an empty, single-instance API decorator collection for test services.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiDecoratorCollection

public object TestServicesApiDecorators : ApiDecoratorCollection()
