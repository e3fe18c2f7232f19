/*
 * Registers, for each concrete custom field value class, how a field of that class is edited and
 * configured. Each entry holds a type option, a factory for the value VM, a factory for the
 * type-specific part and an optional parameters factory. The registry is a lazy extension point,
 * so its builder runs once, when its value is first read. createParametersVm reads the registry
 * back by matching a field's default value class, and every value VM factory here goes through
 * createCfValueVm. CustomFieldVmExt is the contract for the type-specific part and exposes the
 * field type that its settings produce.
 */
package circlet.customFields.vm

import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.AutonumberCFValue
import circlet.client.api.fields.type.BooleanCFValue
import circlet.client.api.fields.type.ContactCFValue
import circlet.client.api.fields.type.ContactListCFValue
import circlet.client.api.fields.type.DateCFValue
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFValue
import circlet.client.api.fields.type.FractionCFValue
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.IntListCFValue
import circlet.client.api.fields.type.PercentageCFValue
import circlet.client.api.fields.type.ProfileCFValue
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.fields.type.StringListCFValue
import circlet.client.api.fields.type.UrlCFValue
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.customFields.vm.value.registerLocationCfVM
import circlet.customFields.vm.value.registerOpenEnumCfVM
import circlet.customFields.vm.value.registerOpenEnumListCfVM
import circlet.customFields.vm.value.registerProjectCfVM
import circlet.customFields.vm.value.registerTeamCfVM
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * The lambda supplies the extension point's initial content, and entries are added in this order;
 * a lookup that takes the first match by value class depends on that order. Single and list value
 * classes are separate entries that can share one type option. For example, ContactCFValue and
 * ContactListCFValue both use contactOption, so the value class, not the option, identifies an
 * entry.
 */
val CustomFieldVmEP: Lazy<ExtensionPoint<CustomFieldVmExtComponents>> = ExtensionsContainer.instance.createEP("Custom.Fields.VM") {
    // Each value VM factory declares valueChanged as taking any CFValue. It can still be passed
    // where createCfValueVm expects a callback on the concrete type, because a function that
    // accepts any CFValue also accepts an AutonumberCFValue. The explicit Property type in the
    // lambda fixes T for that call.
    addExtension(
        CustomFieldVmExtComponents(
            AutonumberCFValue::class, coreCfTypeOptions.autonumberOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<AutonumberCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { AutonumberCustomFieldVmExt(it) },
            autonumberCfParametersVmFactory
        )
    )
    // When an entry's last argument is null, it has no parameters factory, so createParametersVm
    // returns null for a field whose default value is a BooleanCFValue.
    addExtension(
        CustomFieldVmExtComponents(
            BooleanCFValue::class, coreCfTypeOptions.checkboxOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<BooleanCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    // The contact single and list entries share the same type-specific part and parameters
    // factory; they differ only in value class and in the value VM's type.
    addExtension(
        CustomFieldVmExtComponents(
            ContactCFValue::class, coreCfTypeOptions.contactOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<ContactCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { ContactCustomFieldVmExt(it) },
            contactCfParametersVmFactory
        )
    )
    addExtension(
        CustomFieldVmExtComponents(
            ContactListCFValue::class, coreCfTypeOptions.contactOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<ContactListCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { ContactCustomFieldVmExt(it) },
            contactCfParametersVmFactory
        )
    )
    // Date and date-time have separate options and value classes, but both use the basic
    // type-specific part and take no parameters.
    addExtension(
        CustomFieldVmExtComponents(
            DateCFValue::class, coreCfTypeOptions.dateOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<DateCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    addExtension(
        CustomFieldVmExtComponents(
            DateTimeCFValue::class, coreCfTypeOptions.dateTimeOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<DateTimeCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    // As with contacts, the enum single and list entries share the option, the type-specific part
    // and enumCfParametersFactory.
    addExtension(
        CustomFieldVmExtComponents(
            EnumCFValue::class, coreCfTypeOptions.enumOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<EnumCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { EnumCustomFieldVmExt(it) },
            enumCfParametersFactory
        )
    )
    addExtension(
        CustomFieldVmExtComponents(
            EnumListCFValue::class, coreCfTypeOptions.enumOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<EnumListCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { EnumCustomFieldVmExt(it) },
            enumCfParametersFactory
        )
    )
    // Number, org member and text each register a single class and a list class under one option,
    // all with the basic type-specific part and no parameters.
    addExtension(
        CustomFieldVmExtComponents(
            IntCFValue::class, coreCfTypeOptions.numberOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<IntCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    addExtension(
        CustomFieldVmExtComponents(
            IntListCFValue::class, coreCfTypeOptions.numberOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<IntListCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    // Percentage registers only a single-value class, under its own option.
    addExtension(
        CustomFieldVmExtComponents(
            PercentageCFValue::class, coreCfTypeOptions.percentageOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<PercentageCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    addExtension(
        CustomFieldVmExtComponents(
            ProfileCFValue::class, coreCfTypeOptions.orgMemberOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<ProfileCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    addExtension(
        CustomFieldVmExtComponents(
            ProfileListCFValue::class, coreCfTypeOptions.orgMemberOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<ProfileListCFValue>, valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    // The two text entries differ only in the Property type that the value VM is built on.
    addExtension(
        CustomFieldVmExtComponents(
            StringCFValue::class, coreCfTypeOptions.textOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<StringCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    addExtension(
        CustomFieldVmExtComponents(
            StringListCFValue::class, coreCfTypeOptions.textOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<StringListCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    addExtension(
        CustomFieldVmExtComponents(
            UrlCFValue::class, coreCfTypeOptions.urlOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<UrlCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    // Fraction is the last core entry; it uses its own option, the basic type-specific part and no
    // parameters.
    addExtension(
        CustomFieldVmExtComponents(
            FractionCFValue::class, coreCfTypeOptions.fractionTypeOption,
            cfValueVmFactory = {
                    lifetime: Lifetime,
                    client: KCircletClient,
                    cfParametersVm: CFParametersVm?,
                    editorData: CFEditorData,
                    cfValue: Property<FractionCFValue>,
                    valueChanged: (CFValue) -> Unit ->
                createCfValueVm(lifetime, client, cfParametersVm, editorData, cfValue, valueChanged)
            },
            { BasicCustomFieldVmExt(it) },
            null
        )
    )
    // These calls run inside the same builder after the core entries, so whatever they do happens
    // during the same one-time initialisation of CustomFieldVmEP. Only the first call receives the
    // builder as an explicit argument.
    registerOpenEnumCfVM(this)
    registerOpenEnumListCfVM()
    registerLocationCfVM()
    registerProjectCfVM()
    registerTeamCfVM()
}

/**
 * This generic wrapper builds a CFValueVm for one concrete value type. T is inferred from the
 * Property, so the value, the callback and the returned VM all agree on a single type.
 */
public fun <T : CFValue> createCfValueVm(
    lifetime: Lifetime,
    client: KCircletClient,
    cfParametersVm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<T>,
    valueChanged: (T) -> Unit
): CFValueVm<T> {
    return CFValueVm(lifetime, cfParametersVm, editorData, value, valueChanged)
}

/**
 * Reading value forces the lazy extension point. The function then finds the first entry whose
 * valueClass equals the exact runtime class of defaultValue and applies that entry's parameters
 * factory to this field. The result is null when no entry matches or when the matching entry has
 * no factory; for example, a DateCFValue default matches the date entry, whose factory is null. A
 * subclass of a registered class does not match, because the comparison is class equality.
 */
public fun CustomField.createParametersVm(): CFParametersVm? =
    CustomFieldVmEP
        .value
        .extensions
        .firstOrNull { it.valueClass == defaultValue::class }
        ?.parametersFactory
        ?.invoke(this)

/**
 * Type-specific part of a custom field VM; cfType is the field type that its settings make up.
 */
interface CustomFieldVmExt : Lifetimed {
    // Each registered entry builds its type-specific part with its own factory, and that part
    // supplies this field type.
    val cfType: Property<CFType>
}
