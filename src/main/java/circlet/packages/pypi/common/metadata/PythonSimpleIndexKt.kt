package circlet.packages.pypi.common.metadata
