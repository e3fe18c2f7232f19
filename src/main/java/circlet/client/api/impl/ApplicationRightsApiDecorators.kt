package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * To append decorators for api services of interface [circlet.client.api.apps.ApplicationRights], add override property.
 */
object ApplicationRightsApiDecorators : ApiDecoratorCollection()
