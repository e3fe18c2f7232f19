package circlet.collab.client

/**
 * Carries an optional model plus a flag saying whether to fire.
 */
private data class InternalTextModel(val model: CollabTextModel?, val fire: Boolean)
