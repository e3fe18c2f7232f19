/*
 * Builds a single ApiDecoratorCollection whose constructor receives no arguments.
 */
package circlet.packages.files.api.impl

import circlet.platform.client.ApiDecoratorCollection

internal object ProjectFilesApiDecorators : ApiDecoratorCollection(
)
