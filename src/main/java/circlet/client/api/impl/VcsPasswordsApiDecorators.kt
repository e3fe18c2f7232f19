/*
 * Singleton decorator collection for VcsPasswords, declaring nothing beyond
 * ApiDecoratorCollection.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object VcsPasswordsApiDecorators : ApiDecoratorCollection()
