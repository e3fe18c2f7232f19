/*
 * Provides a single shared, empty ApiDecoratorCollection for the team directory API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object TeamDirectoryApiDecorators : ApiDecoratorCollection()
