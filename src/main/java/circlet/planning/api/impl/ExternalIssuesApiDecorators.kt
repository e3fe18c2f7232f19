/*
 * Declares one shared ApiDecoratorCollection instance for external issues, adding no members.
 */
package circlet.planning.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object ExternalIssuesApiDecorators : ApiDecoratorCollection()
