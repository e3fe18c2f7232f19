/*
 * Singleton subclass of ApiDecoratorCollection, declared with no members.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object SSLKeystoreServiceApiDecorators : ApiDecoratorCollection()
