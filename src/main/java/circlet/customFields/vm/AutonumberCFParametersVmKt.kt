/*
 * Turns a custom field into an editable view model of its autonumber prefix and suffix. If the
 * field's parameters are of any other kind, the result is null.
 */
@file:JvmName("AutonumberCFParametersVmKt")

package circlet.customFields.vm

import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.AutonumberCFParameters
import runtime.reactive.PropertyImpl

val autonumberCfParametersVmFactory : (CustomField) -> AutonumberCFParametersVm? = { customField ->
    when (val p = customField.parameters) {
        is AutonumberCFParameters -> {
            // Each property starts from the stored value and is edited on its own, apart from the
            // field's parameters.
            val prefix = PropertyImpl<String?>(p.prefix)

            val suffix = PropertyImpl<String?>(p.suffix)

            AutonumberCFParametersVm(prefix, suffix)
        }

        else -> null
    }
}
