/*
 * Defines a global right for changing logging levels, limited to members and apps and hidden as an
 * HTTP API subclass.
 */
package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

@HttpApiHiddenSubclass
object EditLoggers : RightImpl(
    rightType = RightType.Global,
    key = "Loggers.Edit",
    title = "Manage logging level",
    group = RightGroup.Loggers,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), GlobalRight
