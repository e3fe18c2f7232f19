/*
 * Decorator collection for permission-checker API calls; it declares no members of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object PermissionCheckerApiDecorators : ApiDecoratorCollection()
