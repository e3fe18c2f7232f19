package circlet.client.api.search

import circlet.client.api.fields.CustomField

/**
 * @property field - field we're filtering by;
 * @property value - values of [field] to filter by;
 */
class CustomFieldFilter(
    val field: CustomField,
    val value: CFFilter
) {
    /**
     * Kept so that extension functions can be declared on the companion.
     */
    companion object
}
