/*
 * A singleton decorator collection for EmailVerification proxies, with no members added here.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object EmailVerificationApiDecorators : ApiDecoratorCollection()
