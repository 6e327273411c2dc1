/*
 * Lets the user pick a feedback type from a list fetched from the server, and returns the choice
 * to the caller. initData sets up the RecyclerView and an adapter that starts empty, issues the
 * request, and fills the adapter on success. Tapping an item's question text puts the selected
 * bean into the result intent with RESULT_OK and finishes. The request's Disposable is kept so
 * onDestroy can cancel it if it is still running.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DictResponse
import com.quaronia.finevideo.http.bean.FeedbackRequestList
import com.quaronia.finevideo.mvp.model.bean.HttpResult

import io.reactivex.disposables.Disposable

import unnamed.HttpCallback
import unnamed.StringDecoder

class FeedbackTypeActivity : BaseActivity() {
    /**
     * Held so onDestroy can dispose the request if the activity closes before the response
     * arrives.
     */
    var requestDisposable: Disposable? = null

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.rv_list).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@FeedbackTypeActivity)
        }
        // Starts with an empty list; rows appear only once the request succeeds.
        val adapter = object : BaseQuickAdapter<DictResponse.DictListBean, BaseViewHolder>(
            R.layout.layout_question_list_item, ArrayList<DictResponse.DictListBean>()
        ) {
            override fun convert(helper: BaseViewHolder, item: DictResponse.DictListBean?) {
                helper.setText(R.id.tv_question, item?.value)
                // Registers the text view for child clicks, which the listener set below handles.
                helper.addOnClickListener(R.id.tv_question)
            }
        }
        requestDisposable = RetrofitHelper.request(
            StringDecoder.decode("", ""),
            FeedbackRequestList(),
            object : HttpCallback<HttpResult<DictResponse>>() {
                override fun onSuccess(result: HttpResult<DictResponse>) {
                    // Replaces the whole list with the response's dictionary entries; only success
                    // is handled here.
                    adapter.setNewData(result.data.dictList)
                }
            })
        adapter.setOnItemChildClickListener { quickAdapter, _, position ->
            val dictListBean = quickAdapter.getItem(position) as DictResponse.DictListBean
            val intent = Intent()
            // The chosen bean travels back under the decoded key for the calling activity to read.
            intent.putExtra(StringDecoder.decode("", ""), dictListBean)
            setResult(RESULT_OK, intent)
            finish()
        }
        // Binding happens after the child click listener is set.
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_list))

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_type
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_feedback_type)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_feedback_type)
    }

    override fun getTitleText(): String? {
        return getString(R.string.title_feedback_type)
    }

    override fun onDestroy() {
        requestDisposable?.apply {
            // Disposes only if not already disposed, then the base teardown runs.
            if (!isDisposed) {
                dispose()
            }
        }
        super.onDestroy()
    }
}
