package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Body variants are declared in the modules that own them (text here, checklist and file elsewhere).
 */
@ApiSerializable
interface DocumentHttpBody
