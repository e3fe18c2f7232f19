package circlet.packages.composer.api.impl
