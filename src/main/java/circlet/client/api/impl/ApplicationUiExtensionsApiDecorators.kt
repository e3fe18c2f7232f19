package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * To append decorators for api services of interface [circlet.client.api.apps.ApplicationUiExtensions], add override property.
 */
object ApplicationUiExtensionsApiDecorators : ApiDecoratorCollection()
