/*
 * Internal singleton decorator collection that defines nothing beyond its base class.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

internal object LocationMapMemberPointsApiDecorators : ApiDecoratorCollection()
