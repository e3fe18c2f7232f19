package circlet.planning

import circlet.platform.api.ARecord

/**
 * An issue of any tracker: one of this server's issues or one from an external tracker.
 */
interface IssueRecord : ARecord
