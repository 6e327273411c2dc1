/*
 * Starts loading the special-effects info as soon as the VM is created. The request is launched in
 * viewModelScope on the IO dispatcher. On success, SpecialEffectsInfoCallback posts result.data
 * into specialEffectsLiveData.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.StringDecoder

/**
 * Loads the special-effects info and keeps it in a MutableLiveData.
 */
class SpecialEffectsVM : ViewModel() {

    var loaded = false

    /**
     * Observers that attach after the load still get the latest value, because LiveData delivers
     * its current value on subscription.
     */
    val specialEffectsLiveData = MutableLiveData<SpecialEffectsResponse>()

    init {
        loadSpecialEffectsInfo()
    }

    /** Loads the special-effects info; posts null on failure. */
    fun loadSpecialEffectsInfo() = viewModelScope.launch(Dispatchers.IO) {
        // Passing this VM lets the callback post the success result into specialEffectsLiveData.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            SpecialEffectsInfoCallback(this@SpecialEffectsVM),
            { specialEffectsLiveData.postValue(null) }
        )
    }
}
