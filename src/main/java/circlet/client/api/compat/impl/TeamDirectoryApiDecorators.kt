/*
 * Defines another singleton ApiDecoratorCollection with no members of its own, separate from
 * RepositoryServiceApiDecorators.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiDecoratorCollection

object TeamDirectoryApiDecorators : ApiDecoratorCollection()
