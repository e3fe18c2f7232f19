/*
 * A serializable KB_BookContext implementation that carries no fields.
 */
package circlet.kb

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class KbNoneContext : KB_BookContext
