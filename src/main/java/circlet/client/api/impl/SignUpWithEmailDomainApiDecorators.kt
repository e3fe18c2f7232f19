/*
 * Declares a singleton ApiDecoratorCollection that adds no decorators of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object SignUpWithEmailDomainApiDecorators : ApiDecoratorCollection()
