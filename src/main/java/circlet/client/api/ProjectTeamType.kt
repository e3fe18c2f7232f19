/*
 * Enumerates three kinds of project team as an enum implementing OrderedEnum.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class ProjectTeamType : OrderedEnum
{
    LEGACY,

    MEMBERS,

    ATTACHED
}
