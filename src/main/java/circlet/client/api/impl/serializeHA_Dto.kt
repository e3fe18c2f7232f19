/*
 * Writes an HA_Dto: id and name, its fields as nested objects, two hierarchy role names,
 * references to its supertype, implemented types and inheritors, optional description, deprecation
 * and experimental objects, the record flag, and optional feature-flag and version strings.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeHA_Dto(value: HA_Dto, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    // Each field becomes one array object written by serializePolymorphic; the key is written even
    // when the list is empty.
    context.putArray("fields") { for (item in value.fields) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("hierarchyRole", value.hierarchyRole.name)
    context.putString("hierarchyRole2", value.hierarchyRole2.name)
    // From here, nullable values are omitted when null, while implements and inheritors are always
    // written as arrays of fullId() strings.
    val extends = value.extends
    if (extends != null) context.putString("extends", extends.fullId())
    context.putArray("implements") { for (item in value.implements) addString(item.fullId()) }
    context.putArray("inheritors") { for (item in value.inheritors) addString(item.fullId()) }
    val description = value.description
    if (description != null) context.putObject("description") { serializePolymorphic(description, this, registry) }
    val deprecation = value.deprecation
    if (deprecation != null) context.putObject("deprecation") { serializePolymorphic(deprecation, this, registry) }
    val experimental = value.experimental
    if (experimental != null) context.putObject("experimental") { serializePolymorphic(experimental, this, registry) }
    // record is a plain boolean and is written on every call.
    context.putBoolean("record", value.record)
    val featureFlag = value.featureFlag
    if (featureFlag != null) context.putString("featureFlag", featureFlag)
    val onPremiseVersion = value.onPremiseVersion
    if (onPremiseVersion != null) context.putString("onPremiseVersion", onPremiseVersion)
}
