/*
 * Models a declared job parameter as either a secret or a text value. Both carry a name, an
 * optional value and description, and a custom-run override switch.
 */
package circlet.pipelines.api

sealed class DeclaredParameterDTO {
    data class SecretDeclaredParameterDTO(
        val name: String,
        val value: String?,
        val description: String?,
        val allowCustomRunOverride: Boolean,
        val requiresValue: Boolean,
    ) : DeclaredParameterDTO()

    data class TextDeclaredParameterDTO(
        val name: String,
        val value: String?,
        val description: String?,
        val options: TextParameterOptionsDTO?,
        val multiline: Boolean,
        val allowCustomRunOverride: Boolean,
    ) : DeclaredParameterDTO()
}
