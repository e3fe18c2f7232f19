/*
 * Writes a SearchAreaModel. key, parentGroups and entityKey are always present, while every
 * nullable field is written only when set. Filters are written as nested polymorphic objects;
 * everything else is a plain string, array or boolean. A reader therefore has to treat a missing
 * key as null.
 */
package circlet.client.api.impl

import circlet.client.api.FTSQueryFilter
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.SearchAreaModel
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSearchAreaModel(value: SearchAreaModel, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    val displayName = value.displayName
    // A null displayName leaves the key out rather than writing null.
    if (displayName != null) {
        context.putString("displayName", displayName)
    }
    context.putArray("parentGroups") { for (item in value.parentGroups) addString(item) }
    val filter = value.filter
    if (filter != null) {
        // filter and filterBuilder each go to serializePolymorphic inside their own nested object,
        // and each is skipped independently when null.
        context.putObject("filter") { serializePolymorphic(filter, this, registry) }
    }
    val filterBuilder = value.filterBuilder
    if (filterBuilder != null) {
        context.putObject("filterBuilder") { serializePolymorphic(filterBuilder, this, registry) }
    }
    context.putBoolean("entityKey", value.entityKey)
    val enabledFeatureName = value.enabledFeatureName
    if (enabledFeatureName != null) {
        // The enabled and disabled feature names are independent optional strings, so either, both
        // or neither can appear.
        context.putString("enabledFeatureName", enabledFeatureName)
    }
    val disabledFeatureName = value.disabledFeatureName
    if (disabledFeatureName != null) {
        context.putString("disabledFeatureName", disabledFeatureName)
    }
    val additional = value.additional
    if (additional != null) {
        // These are nullable Booleans, so three states are kept apart. For example, additional =
        // false writes "additional": false, while null writes no key at all.
        context.putBoolean("additional", additional)
    }
    val reorderOnClient = value.reorderOnClient
    if (reorderOnClient != null) {
        context.putBoolean("reorderOnClient", reorderOnClient)
    }
}
