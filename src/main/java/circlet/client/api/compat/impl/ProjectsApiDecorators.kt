/*
 * Declares a singleton decorator collection that adds no members of its own.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiDecoratorCollection

public object ProjectsApiDecorators : ApiDecoratorCollection() {

}
