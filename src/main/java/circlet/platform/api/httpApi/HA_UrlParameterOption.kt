package circlet.platform.api.httpApi

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

/**
 * Варианты параметра в URL.
 * Вариант представлен либо константой, либо переменной
 */
@ApiSerializable
sealed class HA_UrlParameterOption {
    /**
     * Название варианта параметра
     */
    abstract val optionName: String

    /**
     * Описание варианта
     */
    abstract val description: HA_Description?

    /**
     * Если вариант параметра в URL устарел, помечается deprecation
     */
    abstract val deprecation: HA_Deprecation?

    /**
     * Если вариант параметра в URL ещё является экспериментальным, помечается experimental
     */
    abstract val experimental: HA_Experimental?

    /**
     * Дополнительная заметка
     */
    abstract val note: String?

    class Const(
        val value: String,
        override val optionName: String,
        override val description: HA_Description?,
        override val deprecation: HA_Deprecation?,
        override val experimental: HA_Experimental?,
        override val note: String?
    ) : HA_UrlParameterOption()

    /**
     * A variable option; parameter is marked deprecated while parameters holds the list form, so
     * keep both filled until readers of the old field are gone.
     */
    class Var(
        @HttpApiDeprecated
        val parameter: HA_Field,
        val parameters: List<HA_Field>,
        val optional: Boolean,
        override val optionName: String,
        override val description: HA_Description?,
        override val deprecation: HA_Deprecation?,
        override val experimental: HA_Experimental?,
        override val note: String?
    ) : HA_UrlParameterOption()
}
