/*
 * Internal singleton ApiDecoratorCollection; its body is empty.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

internal object InvitationsApiDecorators : ApiDecoratorCollection()
