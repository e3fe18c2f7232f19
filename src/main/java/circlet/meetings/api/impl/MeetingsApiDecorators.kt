/*
 * Declares one shared ApiDecoratorCollection instance that adds no members of its own.
 */
package circlet.meetings.api.impl

import circlet.platform.client.ApiDecoratorCollection

object MeetingsApiDecorators : ApiDecoratorCollection()
