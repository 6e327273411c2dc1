/*
 * Collects a feedback form made of a type chosen from a grid loaded from the server, free text, a
 * contact field and up to four picked images, then submits it through PersonEdPresenter. initData
 * wires it together. loadFeedbackTypes fills the type grid. Picked images pass through EasyPhoto
 * and ImageCompressor and reach imgList by way of CompressListener. Text watchers and the type
 * click keep three boolean flags, which drive only the commit button's look; submitFeedback checks
 * the fields again itself. Presenter replies arrive in onHttpSuccess and onHttpResult, and a
 * successful submit closes the screen.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DictResponse
import com.quaronia.finevideo.http.bean.FeedbackRequest
import com.quaronia.finevideo.http.bean.FeedbackRequestList
import com.quaronia.finevideo.http.bean.FeedbackType
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.ImgFileBeanResponse
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.ui.adapter.FeedBackTypeAdapter
import com.quaronia.finevideo.utils.EasyPhoto
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.android.synthetic.main.activity_feedback.*
import org.json.JSONObject
import top.zibin.luban.OnCompressListener
import unnamed.ActivityResultHelper
import unnamed.ApiPaths
import unnamed.DensityUtil
import unnamed.FlagStore
import unnamed.GlideImageLoader
import unnamed.HttpCallback
import unnamed.ImageCompressor
import unnamed.PersonEdContract
import unnamed.StringDecoder
import unnamed.UserVipManager

class FeedbackActivity : BaseActivity(), PersonEdContract.HttpListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Three readiness flags, each kept in step with one input, read together by
     * updateCommitButton. typeSelected only ever becomes true, because a selection can move to
     * another type but never be cleared.
     */
    private var typeSelected = false
    private var contentFilled = false
    private var contactFilled = false
    /**
     * Holds only the type-list request started in loadFeedbackTypes; onDestroy disposes it so a
     * late response is dropped once the screen is gone.
     */
    private var requestDisposable: Disposable? = null
    private var typeList: ArrayList<FeedbackType>? = null
    private var typeAdapter: FeedBackTypeAdapter? = null
    private var selectedType: FeedbackType? = null
    /**
     * Assigned in initData; CompressListener and submitFeedback both use it, so neither may run
     * before initData.
     */
    private lateinit var imgAdapter: BaseQuickAdapter<ImgFileBeanResponse, BaseViewHolder>
    private val personPresenter by lazy { PersonEdPresenter() }
    private val easyPhoto by lazy {
        // Each file the picker returns is compressed first, and only the compressed output reaches
        // imgList, through CompressListener.onSuccess.
        EasyPhoto().setFileCallback { file -> ImageCompressor.compress(this, file.absolutePath, CompressListener()) }
    }

    // itemType 2 is the "add image" placeholder, itemType 1 a picked image
    private val imgList = arrayListOf(ImgFileBeanResponse(2))

    override fun getLayoutId() = R.layout.activity_feedback

    override fun getSensorEventId() = getString(R.string.sensor_event_id_feedback)

    override fun getSensorTitle() = getString(R.string.sensor_title_feedback)

    override val sensorScreenName: String?
        get() = StringDecoder.decode("", "")

    override fun initData(savedInstanceState: Bundle?) {
        personPresenter.attachView(this)
        setTitle(StringDecoder.decode("", ""))
        initTypeRecycler()
        prefillContact()

        rv_feedback_img.layoutManager = GridLayoutManager(this, 4)
        imgAdapter =
            object : BaseQuickAdapter<ImgFileBeanResponse, BaseViewHolder>(R.layout.item_feedback_img, imgList) {
                override fun convert(holder: BaseViewHolder, response: ImgFileBeanResponse?) {
                    holder.addOnClickListener(R.id.iv_img)
                    holder.addOnClickListener(R.id.iv_delete)
                    val view = holder.getView<ImageView>(R.id.iv_img)
                    if (response?.itemType == 2) {
                        // BaseViewHolder.setGone shows the view when the flag is true, so the add
                        // button stays visible while the list holds fewer than five entries. With
                        // four images plus the placeholder it disappears, which caps picks at
                        // four.
                        holder.setGone(R.id.iv_img, data.size < 5)
                        holder.setGone(R.id.iv_delete, false)
                        view.setImageResource(R.mipmap.ic_feedback_img_add)
                    } else {
                        holder.setGone(R.id.iv_delete, true)
                        view.visibility = View.VISIBLE
                        // Picked entries show a thumbnail with 6dp rounded corners and a visible
                        // delete button; entries of itemType 1 are built with a file, so the file
                        // is present here.
                        GlideImageLoader.loadRounded(
                            this@FeedbackActivity, response?.file!!.absolutePath, view, DensityUtil.dpToPx(6f), 0
                        )
                    }
                }
            }.apply {
                setOnItemChildClickListener { adapter, view, position ->
                    val bean = adapter.getItem(position) as ImgFileBeanResponse?
                    bean?.let {
                        // Both child views are registered, so tapping either one on the
                        // placeholder opens the picker, while tapping either one on a picked image
                        // removes it from the adapter's backing list, the list submitFeedback
                        // later reads through adapter.data.
                        if (bean.itemType == 2) {
                            selectPhoto()
                        } else {
                            adapter.remove(position)
                        }
                    }
                }
            }
        et_feedback_content.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_feedback_textcount.text = et_feedback_content.text.length.toString() + StringDecoder.decode("", "")
                // The flag follows whether the text is empty, so clearing the field drops the
                // button back to its normal look.
                contentFilled = et_feedback_content.text.isNotEmpty()
                updateCommitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        ed_feedback_contact.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                contactFilled = ed_feedback_contact.text.isNotEmpty()
                updateCommitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        imgAdapter.bindToRecyclerView(rv_feedback_img)

        btn_feedback_commit.setOnClickListener {
            submitFeedback()
        }
        loadFeedbackTypes()
    }

    private fun prefillContact() {
        val loginResponse = UserVipManager.getLoginResponse()
        if (loginResponse != null && loginResponse.phone != null) {
            ed_feedback_contact.setText(loginResponse.phone)
            // This runs before the contact TextWatcher is attached, so the flag must be set by
            // hand; without it a prefilled phone number would not count as filled until the user
            // edits it.
            contactFilled = true
        }
    }

    private fun initTypeRecycler() {
        typeList = java.util.ArrayList<FeedbackType>()
        typeAdapter = FeedBackTypeAdapter(typeList)
        rv_type.layoutManager = GridLayoutManager(this, 3)
        rv_type.addItemDecoration(
            MediaGridInset(
                3, resources.getDimensionPixelSize(R.dimen.dist_6), false
            )
        )
        rv_type.adapter = typeAdapter
        // Clicks on type items go to this activity's onItemChildClick.
        typeAdapter?.setOnItemChildClickListener(this)
    }

    private fun selectPhoto() {
        // The picker opens only after the listed permissions are granted; the denial callback does
        // nothing.
        requestPermissions(
            listOf(
                StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")
            ), StringDecoder.decode("", ""), { easyPhoto.pickImage(this@FeedbackActivity) }, {}, true
        )
    }

    private fun updateCommitButton() {
        logState(
            StringDecoder.decode("", "") + typeSelected +
                StringDecoder.decode("", "") + contentFilled +
                StringDecoder.decode("", "") + contactFilled
        )
        // Only the background changes; the button stays clickable in every state, which is why
        // submitFeedback validates again.
        if (typeSelected && contentFilled && contactFilled) {
            btn_feedback_commit.setBackgroundResource(R.mipmap.bg_common_btn_pressed)
        } else {
            btn_feedback_commit.setBackgroundResource(R.mipmap.bg_feedback_normal)
        }
    }


    override fun onHttpSuccess(key: String, name: String, result: HttpResult<*>) {
        // Only sysConfig replies whose value is valid JSON and whose name matches are handled;
        // every other success reply is ignored.
        if (key == ApiPaths.sysConfig) {
            val cr = result.data as GetConfigResponse
            if (cr.value.isValidJson()) {
                if (name == StringDecoder.decode("", "")) {
                    // optString returns an empty string for a missing key, so absent fields are
                    // stored as empty. Any exception is swallowed and also skips fetchGetConfig,
                    // since that call comes last.
                    try {
                        val f = JSONObject(cr.value)
                        FlagStore.put(
                            StringDecoder.decode("", ""), f.optString(StringDecoder.decode("", ""))
                        )
                        FlagStore.put(StringDecoder.decode("", ""), f.optString(StringDecoder.decode("", "")))
                        FlagStore.put(StringDecoder.decode("", ""), f.optString(StringDecoder.decode("", "")))
                        FlagStore.put(StringDecoder.decode("", ""), f.optString(StringDecoder.decode("", "")))
                        FlagStore.put(StringDecoder.decode("", ""), f.optString(StringDecoder.decode("", "")))
                        FlagStore.put(StringDecoder.decode("", ""), f.optString(StringDecoder.decode("", "")))
                        AppContext.userVipManager.fetchGetConfig()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    override fun onHttpResult(key: String, result: IHttpResult<*>) {
        // A code of 0 counts as success: a message is shown and the screen closes. Any other code
        // leaves the form as it is.
        if (result.code == 0) {
            showMessage(StringDecoder.decode("", ""))
            finish()
        }
    }

    override fun onHttpError(msg: String) {}

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val type = adapter?.getItem(position) as FeedbackType?
        type!!.isSelect = true
        typeSelected = true
        typeList?.forEach { if (it != type) it.isSelect = false }
        selectedType = type
        adapter?.notifyDataSetChanged()
        updateCommitButton()
    }

    inner class CompressListener : OnCompressListener {
        override fun onStart() {}
        override fun onSuccess(file: File) {
            // Inserting at index 0 keeps the placeholder at the end. setNewData rebinds every row,
            // so the placeholder checks its visibility again against the new size.
            imgList.add(0, ImgFileBeanResponse(file, 1))
            imgAdapter.setNewData(imgList)
        }

        override fun onError(e: Throwable) {}
    }

    private fun submitFeedback() {
        // Checks run in the order type, content, contact; the first failure shows its message and
        // stops the submit.
        if (selectedType == null) {
            showMessage(StringDecoder.decode("", ""))
            return
        }
        if (et_feedback_content.text.isEmpty()) {
            showMessage(StringDecoder.decode("", ""))
            return
        }
        if (ed_feedback_contact.text.isEmpty()) {
            showMessage(StringDecoder.decode("", ""))
            return
        }
        val strList = arrayListOf<String>()
        // Only itemType 1 entries carry files, so the placeholder is skipped and a form without
        // images sends an empty array.
        imgAdapter.data.forEach {
            if (it?.itemType == 1) {
                strList.add(it.file.absolutePath)
            }
        }
        personPresenter.submitFeedback(
            FeedbackRequest(
                selectedType!!.code,
                et_feedback_content.text.toString(),
                strList.toTypedArray<String>(),
                ed_feedback_contact.text.toString()
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityResultHelper.handle(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        requestDisposable?.let { if (!it.isDisposed) it.dispose() }
        super.onDestroy()
    }

    private fun loadFeedbackTypes() {
        // Entries are appended to typeList, the same list typeAdapter was built on, and setNewData
        // then refreshes the grid. Null data leaves the grid empty, and each call appends without
        // clearing earlier entries.
        requestDisposable = RetrofitHelper.sayPost(
            StringDecoder.decode("", ""),
            FeedbackRequestList(),
            object : HttpCallback<HttpResult<DictResponse>>() {
                override fun onSuccess(t: HttpResult<DictResponse>) {
                    if (t.data != null) {
                        t.data?.dictList?.forEach {
                            typeList?.add(FeedbackType(it.code, it.value))
                        }
                        typeAdapter?.setNewData(typeList)
                    }
                }
            }
        )
    }
}
