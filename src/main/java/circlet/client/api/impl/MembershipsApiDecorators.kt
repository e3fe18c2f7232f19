/*
 * Declares an empty internal decorator collection for the Memberships API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

internal object MembershipsApiDecorators : ApiDecoratorCollection()
