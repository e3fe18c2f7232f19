/*
 * Declares an ApiDecoratorCollection singleton with no members of its own.
 */
package circlet.planning.api.impl

import circlet.platform.client.ApiDecoratorCollection

object IssueReportsApiDecorators : ApiDecoratorCollection()
