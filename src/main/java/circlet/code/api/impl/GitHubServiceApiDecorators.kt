/*
 * Named decorator collection for the GitHub service; it declares no members itself.
 */
package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

object GitHubServiceApiDecorators : ApiDecoratorCollection()
