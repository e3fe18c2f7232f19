package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Passed by reference as the response parser for "navBarMenuItems"; it only forwards to
 * parseRecordList.
 */
internal suspend fun `parseNavBarMenuItemsElement`(element: JsonElement, context: CallContext): Any? = parseRecordList<Any?>(element, context, null)
