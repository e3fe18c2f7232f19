/*
 * Immutable definition of one custom field: its type, whether it holds several values, its
 * default, constraint, display order and archived flag.
 */
package circlet.client.api.fields

data class CustomFieldData(
    val id: String,
    val name: String,
    val type: CustomFieldType,
    val multivalued: Boolean,
    val parameters: CFParameters?,
    val required: Boolean,
    val defaultValue: CFValue,
    val constraint: CFConstraint?,
    val description: String?,
    val order: Int,
    val archived: Boolean,
)
