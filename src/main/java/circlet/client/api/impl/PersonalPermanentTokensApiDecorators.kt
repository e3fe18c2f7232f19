/*
 * Declares a shared, member-less decorator collection for the personal permanent tokens API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object PersonalPermanentTokensApiDecorators : ApiDecoratorCollection()
