/*
 * Creates an app by running a CreateAppRequest for this proxy through its decorator.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

internal suspend fun circlet.client.api.impl.ApplicationsProxy.createApp(application: circlet.client.api.apps.CreateApp?): Ref<*> = decorator.decorate(request =
    CreateAppRequest(
        this,
        application
    )
)
