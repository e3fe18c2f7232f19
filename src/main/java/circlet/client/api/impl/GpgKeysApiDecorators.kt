/*
 * Declares another empty singleton ApiDecoratorCollection, whose behaviour comes entirely from the
 * base class.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object GpgKeysApiDecorators : ApiDecoratorCollection()
