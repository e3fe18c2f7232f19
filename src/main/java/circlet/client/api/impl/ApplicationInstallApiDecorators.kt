/*
 * Declares the singleton decorator collection for the application install API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ApplicationInstallApiDecorators : ApiDecoratorCollection()
