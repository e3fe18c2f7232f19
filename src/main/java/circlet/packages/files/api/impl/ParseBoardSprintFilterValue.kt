package circlet.packages.files.api.impl
