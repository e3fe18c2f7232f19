/*
 * A checklist body input given as one text of tab-indented lines.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TabIndentedLinesBodyIn(val text: String) : ChecklistBodyIn
