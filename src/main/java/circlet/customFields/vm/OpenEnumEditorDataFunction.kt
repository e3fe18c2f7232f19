/*
 * String callback that forwards each received value to the extension's removeValue.
 */
package circlet.customFields.vm

internal class OpenEnumEditorDataFunction(private val receiver: OpenEnumCustomFieldVmExt) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.removeValue(value)
    }
}
