/*
 * A singleton ApiDecoratorCollection; its body is empty, so it adds nothing.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ProjectSecretsApiDecorators : ApiDecoratorCollection()
