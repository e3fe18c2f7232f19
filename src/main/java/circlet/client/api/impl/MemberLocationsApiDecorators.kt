/*
 * Declares an empty internal decorator collection for the MemberLocations API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

internal object MemberLocationsApiDecorators : ApiDecoratorCollection()
