/*
 * An ApiDecoratorCollection singleton that adds no members of its own.
 */
package circlet.packages.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ProjectPackagesApiDecorators : ApiDecoratorCollection() {
}
