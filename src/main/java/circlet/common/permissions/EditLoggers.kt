package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

/**
 * Annotated HttpApiHiddenSubclass; global, overridable right limited to members and apps.
 */
@HttpApiHiddenSubclass
object EditLoggers : RightImpl(
    interfaceType = RightType.Global,
    id = "Loggers.Edit",
    shortDescription = "Manage logging level",
    rightGroup = RightGroup.Loggers,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), GlobalRight
