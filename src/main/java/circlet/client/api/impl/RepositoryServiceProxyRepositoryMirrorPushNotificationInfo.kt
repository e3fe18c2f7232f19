/*
 * Asks RepositoryService for mirror push notification info. It sends the hook secret and token as
 * a JSON body inside the decorator and parses the reply as a RepositoryMirrorPushNotificationInfo
 * record.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryMirrorPushNotificationInfo
import circlet.platform.client.ApiService
import runtime.json.jsonObjectOrDefault

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "ABSTRACT_MEMBER_NOT_IMPLEMENTED")
public suspend fun RepositoryServiceProxy.repositoryMirrorPushNotificationInfo(mirrorHookSecret: String?, token: String?): RepositoryMirrorPushNotificationInfo {
    return decorator.decorate {
        val body = jsonObjectOrDefault {
            // Both nullable arguments are passed to put unchanged, without any check here.
            put("mirrorHookSecret", mirrorHookSecret)
            put("token", token)
        }
        service.callNotNull( "RepositoryService", "repositoryMirrorPushNotificationInfo", body, true) { json, context -> parseRecord<RepositoryMirrorPushNotificationInfo>(json, context, "RepositoryMirrorPushNotificationInfo") }
    }
}
