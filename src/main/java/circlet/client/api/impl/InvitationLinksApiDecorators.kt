/*
 * Singleton collection of API decorators, declared with no members.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

internal object InvitationLinksApiDecorators : ApiDecoratorCollection()
