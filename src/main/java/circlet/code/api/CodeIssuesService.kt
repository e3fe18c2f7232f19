/*
 * Declares a code issues API interface marked for HTTP, with no methods of its own.
 */
package circlet.code.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface CodeIssuesService : Api
