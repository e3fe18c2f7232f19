/*
 * Declares a singleton with no members of its own, so all its behaviour comes from
 * ApiDecoratorCollection.
 */
package circlet.packages.maven.api.impl

import circlet.platform.client.ApiDecoratorCollection

object MavenPackagesApiDecorators : ApiDecoratorCollection()
