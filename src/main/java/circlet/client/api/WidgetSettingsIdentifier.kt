/*
 * Names a widget's settings in an HTTP URL parameter in one of two ways: by a single id string, or
 * by a profile, a dashboard and a widget string together.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
public sealed class WidgetSettingsIdentifier {
    @HttpApiUrlParam.Var
    data class Id(val id: String) : WidgetSettingsIdentifier()

    @HttpApiUrlParam.Var
    data class Plain(val profile: ProfileIdentifier, val dashboard: DashboardIdentifier, val widget: String) : WidgetSettingsIdentifier()
}
