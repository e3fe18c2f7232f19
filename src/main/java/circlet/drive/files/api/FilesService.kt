package circlet.drive.files.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

public interface FilesService : Api {
    public object Flags : ApiFlags("filesService") {
        /**
         * Flag number 1 in the filesService flag group, tied to an on-premise version marked
         * obsolete.
         */
        public object FilePreview : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
