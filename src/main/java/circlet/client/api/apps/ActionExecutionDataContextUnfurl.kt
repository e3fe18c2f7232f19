/*
 * Action execution context that carries an unfurl context together with the link it applies to.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ActionExecutionDataContextUnfurl(val context: ApplicationUnfurlContext, val link: String) : ActionExecutionDataContext
