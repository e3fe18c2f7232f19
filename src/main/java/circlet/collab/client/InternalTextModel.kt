/*
 * Value record pairing an optional CollabTextModel with a fire flag.
 */
package circlet.collab.client

internal data class InternalTextModel(val model: CollabTextModel?, val fire: Boolean)
