/*
 * Closed set of meeting organizers: an application whose reference may be null, an external user
 * known only by name, a hidden user carrying no data, or a member profile reference. Because the
 * class is sealed, a when over it that covers all four cases needs no else branch.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref

public sealed class MeetingOrganizer {
    public class Application(public val app: Ref<ES_App>?) : MeetingOrganizer()

    public class ExternalUser(public val name: kotlin.String) : MeetingOrganizer()

    public object HiddenUser : MeetingOrganizer()

    public class User(public val profileRef: Ref<TD_MemberProfile>) : MeetingOrganizer()
}
