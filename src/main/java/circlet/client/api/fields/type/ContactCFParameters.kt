/*
 * Settings for contact fields, used when a field is read, created or updated.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFParameters
import circlet.client.api.fields.CFUpdateParameters
import circlet.platform.api.serialization.ApiSerializable

/**
 * The contact kind may be null.
 */
@ApiSerializable
data class ContactCFParameters(
        val contactKind: TD_ContactKind?
) : CFParameters, CFCreateParameters, CFUpdateParameters
