/*
 * Closed set of string column patterns for named values such as class, function, parameter and
 * property names and application IDs.
 */
package circlet.platform.metrics.product

sealed class NamedValuePattern : ColumnValuePattern<String> {

    class ClassNameValuePattern : NamedValuePattern()

    class FunctionNameValuePattern : NamedValuePattern()

    class MarketplaceApplicationId : NamedValuePattern()

    class ParameterNameValuePattern : NamedValuePattern()

    class PropertyNameValuePattern : NamedValuePattern()

    companion object {
        /**
         * Five keyword strings for these named kinds, kept in a set for membership checks.
         */
        val keywords = setOf("class_name_keyword", "function_name_keyword",
                             "property_name_keyword", "parameter_name_keyword", "marketplace_application_id_keyword")
    }

}
