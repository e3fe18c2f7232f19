/*
 * Matches enum field identifiers against an EnumCFFilter. One function handles a single identifier
 * that may be missing, and the other handles a list. Each is true when any filter value hits and
 * false for every other filter type. An Id identifier is compared with a filter value's id, and a
 * Name identifier with its value text.
 */
@file:JvmName("EnumUtilsKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.search.CFFilter

// A missing identifier is matched by an empty filter value
public fun matchesIdentifier(filter: CFFilter, identifier: CFEnumValueIdentifier?): Boolean = when (filter) {
    is EnumCFFilter -> filter.values.any { (identifier is CFEnumValueIdentifier.Id && it.value?.id == identifier.id)
        || (identifier is CFEnumValueIdentifier.Name && it.value?.value == identifier.name)
        || (identifier == null && it.empty) }
    else -> false
}

// An empty identifier list is matched by an empty filter value
public fun matchesAnyIdentifier(filter: CFFilter, identifiers: List<CFEnumValueIdentifier>): Boolean = if (filter is EnumCFFilter) {
    // The empty-filter-value shortcut applies only when the list is empty. Once identifiers are
    // present, each filter value has to match one of them by id or name. For example, identifiers
    // [Name("a")] against filter values [empty, option "a"] match only through the second value.
    filter.values.any { enumValue -> if (enumValue.empty && identifiers.isEmpty())
        true else identifiers.any { identifier ->
            if (identifier is CFEnumValueIdentifier.Id)
                enumValue.value?.id == identifier.id
            else if (identifier is CFEnumValueIdentifier.Name)
                enumValue.value?.value == identifier.name
            else false
        }
    }
} else {
    false
}
