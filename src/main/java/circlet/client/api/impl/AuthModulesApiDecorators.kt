/*
 * Provides an empty, module-internal decorator collection singleton for auth modules.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

internal object AuthModulesApiDecorators : ApiDecoratorCollection()
