package circlet.customFields.vm.value

/**
 * Editable parameters of a custom field type (prefix and suffix of an autonumber, enum values,
 * contact kind, ...); each type with parameters has its own implementation.
 */
interface CFParametersVm
