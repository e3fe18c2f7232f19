/*
 * Name-based sort direction used by the enum value lookups.
 */
package circlet.client.api.fields

enum class EnumValueOrdering {
    NAME_ASC,
    NAME_DESC
}
