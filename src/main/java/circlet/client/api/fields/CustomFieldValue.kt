/*
 * Serializable pairing of a field reference with its value, the element type of a custom fields
 * record.
 */
package circlet.client.api.fields

import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiInputRefs
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CustomFieldValue(@HttpApiInputRefs val field: Ref<CustomField>, val value: CFValue)
