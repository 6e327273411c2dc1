package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

/** HTTP callback forwarding the loaded special-effects response to the owning VM's LiveData. */
class SpecialEffectsInfoCallback(private val vm: SpecialEffectsVM) :
    HttpCallback<HttpResult<SpecialEffectsResponse>>() {

    override fun onSuccess(result: HttpResult<SpecialEffectsResponse>) {
        vm.specialEffectsLiveData.postValue(result.data)
    }
}
