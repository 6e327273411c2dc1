/*
 * Fetches AI effect template items for an action type and optional category on the IO dispatcher
 * and publishes them through LiveData. It also keeps a filtered copy in a plain list that callers
 * read directly.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.HttpCallback
import unnamed.StringDecoder

class TemplateListVM: ViewModel(){
     val templateLiveData =  MutableLiveData<List<AIEffectClassifyInfoItem>>()
     /**
      * Rebuilt on each success; for example, items of itemType 1, 2 and 3 leave two entries here
      * while the LiveData gets all three.
      */
     val templateList =  ArrayList<AIEffectClassifyInfoItem>()

     /**
      * classifyId defaults to an empty category; the returned Job lets callers cancel or wait, and
      * viewModelScope cancels it when the ViewModel is cleared.
      */
     fun getTemplateList(actionType:Int,classifyId:String=""): Job {
         return viewModelScope.launch(Dispatchers.IO) {
             val templateListUrl = StringDecoder.decode("", "")
             RetrofitHelper.request(
                 templateListUrl,
                 AIEffectClassifyInfoRequest(type = actionType, categoryId = classifyId),
                 object : HttpCallback<HttpResult<List<AIEffectClassifyInfoItem>>>() {
                     override fun onSuccess(t: HttpResult<List<AIEffectClassifyInfoItem>>) {
                         // Clearing first makes each success replace, rather than append to,
                         // earlier results.
                         templateList.clear()
                         // The local list leaves out items of type 2; the live data gets the full list
                         templateList.addAll(t.data.filter{
                             it.itemType != 2
                         })
                         // postValue is used because this runs off the main thread; null data
                         // posts an empty list.
                         templateLiveData.postValue(t.data?:emptyList())
                     }
                 }) {
                     // The trailing block also posts an empty list and leaves templateList as it
                     // was.
                     templateLiveData.postValue(emptyList())
                 }
         }
    }
}
