package circlet.planning

import circlet.platform.api.Api

/**
 * Issue reports service
 */
interface IssueReports: Api
