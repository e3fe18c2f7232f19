package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * The items of a checklist document as the client sends them.
 */
@ApiSerializable
interface ChecklistBodyIn
