package circlet.packages.api.impl
