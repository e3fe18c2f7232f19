package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Puts a new document or folder among the current member's personal documents.
 */
@ApiSerializable
class PersonalDocumentContainerInfoIn : DocumentContainerInfoIn
