package circlet.packages.dart

import circlet.client.api.packages.PackageTypeDescriptor

public class DartPackageTypeDescriptor : PackageTypeDescriptor {
    /**
     * Touching the enum values forces the tab constants to be created when the descriptor is
     * built.
     */
    init {
        // Loads the detail tabs of Dart packages.
        DartPackagesDetailsTab.values()
    }
}
