package circlet.packages.pypi.common.storage
