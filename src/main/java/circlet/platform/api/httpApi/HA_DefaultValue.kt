package circlet.platform.api.httpApi

/**
 * The default value of a field in the HTTP API model, as [presentation] prints it.
 */
sealed class HA_DefaultValue {
    sealed class Const : HA_DefaultValue() {
        class Primitive(val value: String) : Const()

        class EnumEntry(val name: String) : Const()
    }

    class Collection(val items: List<HA_DefaultValue>) : HA_DefaultValue()

    class Map(val entries: kotlin.collections.Map<String, HA_DefaultValue>) : HA_DefaultValue()

    class Reference(val target: String) : HA_DefaultValue()
}
