package circlet.customFields.vm.value
