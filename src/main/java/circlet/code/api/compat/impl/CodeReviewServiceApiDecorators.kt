/*
 * An empty decorator collection that every proxy built by codeReviewCompat shares.
 */
package circlet.code.api.compat.impl

import circlet.platform.client.ApiDecoratorCollection

object CodeReviewServiceApiDecorators : ApiDecoratorCollection()
