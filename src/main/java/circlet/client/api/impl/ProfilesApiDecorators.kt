/*
 * Declares the shared decorator collection for Profiles, with no members of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ProfilesApiDecorators : ApiDecoratorCollection()
