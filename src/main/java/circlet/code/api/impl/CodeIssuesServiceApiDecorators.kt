/*
 * Gives the code issues service API a single shared decorator collection.
 */
package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

object CodeIssuesServiceApiDecorators : ApiDecoratorCollection()
