/*
 * Holds the whole API model as lists of references to DTOs, enums, URL parameters and resources,
 * plus menu ids and nullable feature flags, and renders default values as text.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.Ref

class HA_Model(val dto: List<Ref<HA_Dto>>,
               val enums: List<Ref<HA_Enum>>,
               val urlParams: List<Ref<HA_UrlParameter>>,
               val resources: List<Ref<HA_Resource>>,
               val allResources: List<Ref<HA_Resource>>,
               val menuIds: List<HA_MenuId>,
               val featureFlags : List<HA_FeatureFlag>?)

/**
 * Recurses through nested values: primitives as is, enum entries quoted, collections as [1, 2],
 * maps as { "k": v } and references as their target.
 */
fun HA_DefaultValue.presentation() : String = when (this) {
    is HA_DefaultValue.Const.Primitive -> value
    is HA_DefaultValue.Const.EnumEntry -> "\"${name}\""
    is HA_DefaultValue.Collection      -> items.joinToString(", ", "[", "]") { it.presentation() }
    is HA_DefaultValue.Map             -> entries.entries.joinToString(", ", "{ ", " }") { "\"${it.key}\": ${it.value.presentation()}" }
    is HA_DefaultValue.Reference       -> target
}
