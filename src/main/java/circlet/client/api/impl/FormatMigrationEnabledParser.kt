/*
 * Reads the formatMigrationEnabled reply as a Boolean, and the !! throws when no boolean is
 * present.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun formatMigrationEnabledParser(input: JsonElement, context: CallContext): Boolean = JsonRequestWrapper.getBooleanValue(input)!!
