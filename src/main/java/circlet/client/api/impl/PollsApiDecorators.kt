/*
 * Declares the shared decorator collection for Polls, with no members of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object PollsApiDecorators : ApiDecoratorCollection()
