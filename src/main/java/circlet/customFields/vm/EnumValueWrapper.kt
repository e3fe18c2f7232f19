/*
 * Pairs an enum value with a string uid and its own focus model, which is created fresh for each
 * wrapper by default.
 */
package circlet.customFields.vm

import circlet.client.api.fields.EnumValueData
import runtime.x.primitives.FocusVM
import runtime.x.primitives.createFocusVM

data class EnumValueWrapper(val uid: String, val enumValue: EnumValueData, val focus: FocusVM = createFocusVM())
