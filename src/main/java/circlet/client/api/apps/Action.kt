/*
 * Describes an app action by its id, value and execution context, plus an optional title and
 * description.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class Action(
    val actionId: String,
    val actionValue: String,
    val context: ActionExecutionDataContext,
    val title: String?,
    val description: String?
) {
    /**
     * Shorthand constructor that leaves both the title and the description null.
     */
    constructor(actionId: String, actionValue: String, context: ActionExecutionDataContext) : this(actionId, actionValue, context, null, null)
}
