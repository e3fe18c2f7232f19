/*
 * Declares the shared, member-less decorator collection for the project bundles API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ProjectBundlesApiDecorators : ApiDecoratorCollection()
