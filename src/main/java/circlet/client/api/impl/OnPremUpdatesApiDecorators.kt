/*
 * Declares an empty decorator collection for the on-prem updates API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object OnPremUpdatesApiDecorators : ApiDecoratorCollection()
