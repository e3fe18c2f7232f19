/*
 * Decorator collection for the user status service API; its body is empty.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiDecoratorCollection

@Suppress("UNCHECKED_CAST", "UNUSED", "UNUSED_ANONYMOUS_PARAMETER")
object UserStatusServiceApiDecorators : ApiDecoratorCollection() {
}
