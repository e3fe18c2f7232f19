package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * Exposed over HTTP under the resource name "circlet-aws-data-report".
 */
@HttpApi("circlet-aws-data-report")
interface AwsDataReportService : Api
