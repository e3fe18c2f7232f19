/*
 * A singleton ApiDecoratorCollection that adds no members beyond those it inherits.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object FullTextSearchApiDecorators : ApiDecoratorCollection()
