/*
 * Holds only a two-way sort direction enum and an empty companion object.
 */
package circlet.client.api.fields

class CustomFieldOrder {
    enum class Type {
        ASC,
        DESC
    }

    companion object
}
