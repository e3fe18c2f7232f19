package circlet.packages.pypi

import circlet.client.api.packages.PackageTypeDescriptor

/**
 * Descriptor for the Python package type.
 */
public class PythonPackageTypeDescriptor : PackageTypeDescriptor {
    /**
     * Touching values() forces the tab enum to initialize together with the descriptor.
     */
    init {
        // Makes sure the tab enum is loaded along with the descriptor.
        PythonPackagesDetailsTab.values()
    }
}
