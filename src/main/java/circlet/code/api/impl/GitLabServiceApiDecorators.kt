/*
 * Named decorator collection for the GitLab service; it declares no members itself.
 */
package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

object GitLabServiceApiDecorators : ApiDecoratorCollection()
