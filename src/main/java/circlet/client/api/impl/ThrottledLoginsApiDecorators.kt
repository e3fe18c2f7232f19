/*
 * A singleton decorator collection for throttled logins, with no members of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ThrottledLoginsApiDecorators : ApiDecoratorCollection()
