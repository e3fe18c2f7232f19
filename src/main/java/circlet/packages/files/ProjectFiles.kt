/*
 * Declares the project files HTTP API and its feature flags, which are grouped under the
 * "projectFiles" key.
 */
package circlet.packages.files

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
public interface ProjectFiles : Api {
    /**
     * Each flag has its own number within Flags and a version constant, so FilePreview and
     * FolderDelete share one version while FilePreviewUrl and FileInfo share another.
     */
    public object Flags : ApiFlags("projectFiles") {
        public object FilePreview : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        public object FolderDelete : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        public object FilePreviewUrl : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        public object FileInfo : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
