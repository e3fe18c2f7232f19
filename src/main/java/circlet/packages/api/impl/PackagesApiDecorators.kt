/*
 * An empty singleton ApiDecoratorCollection for the packages API.
 */
package circlet.packages.api.impl

import circlet.platform.client.ApiDecoratorCollection

object PackagesApiDecorators: ApiDecoratorCollection() {
}
