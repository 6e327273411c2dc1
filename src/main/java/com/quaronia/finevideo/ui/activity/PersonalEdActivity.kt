/*
 * Lets the signed-in user edit their profile: avatar, nickname, gender, address and description.
 * initView wires the click handlers, attaches the presenter and fills the views, either from the
 * cached login data when offline or from a fresh detail request whose reply arrives in
 * onRequestSuccess. Each edit handler sets hasChanges, and the confirm button sends one
 * UpdateUserRequest built from the current view texts plus the stored address parts and avatar
 * URL. A new avatar comes from the camera or the album: a camera shot or an album pick by request
 * code is cropped and then uploaded, and a pick through easyPhoto is compressed and then uploaded.
 * The upload goes to OSS inside lifecycleScope, and its URL is kept for the next save. Closing and
 * back both pass through confirmDiscardChanges, which may stop the exit and show a dialog.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.utils.DialogUtils
import com.quaronia.finevideo.utils.EasyPhoto
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.android.synthetic.main.activity_person_info.*
import org.json.JSONObject
import top.zibin.luban.OnCompressListener
import unnamed.AddressPickerDialog
import unnamed.ApiPaths
import unnamed.CacheManager
import unnamed.EventMessage
import unnamed.GlideImageLoader
import unnamed.ImageCompressor
import unnamed.MessageBus
import unnamed.NetStateUtil
import unnamed.PersonEdContract
import unnamed.PhotoMenuPopup
import unnamed.SoftInputHelper
import unnamed.StringDecoder
import unnamed.UserVipManager

class PersonalEdActivity : BaseMvpActivity(), View.OnClickListener, PersonEdContract.View {


    /**
     * Handles album picks made through pickImage. The picked file is compressed first, and only a
     * compressed file that exists replaces photoFile and is uploaded. A compression error leaves
     * photoFile as it was and uploads nothing.
     */
    private val easyPhoto: EasyPhoto by lazy {
        EasyPhoto().setFileCallback { file ->
            // 选取的图片先压缩，压缩成功后直接上传头像
            ImageCompressor.compress(this@PersonalEdActivity, file.absolutePath, object : OnCompressListener {
                override fun onStart() = Unit
                override fun onError(t: Throwable?) = Unit
                override fun onSuccess(compressFile: File?) {
                    if (compressFile != null && compressFile.exists()) {
                        photoFile = compressFile
                        uploadCapturedPhoto()
                    }
                }
            })
        }
    }
    /**
     * Filled from the cache and then replaced by the detail reply, which may set it to null.
     * confirmDiscardChanges compares the description with its describe field.
     */
    private var loginResponse: LoginResponse? = null
    /**
     * Passed to the image loader both when binding and after an upload, so the avatar is drawn the
     * same way in both paths.
     */
    private var isVip: Boolean = false
    /**
     * Shared by the camera, album, crop and upload steps. The 1002 result uploads whatever file
     * this names at that moment.
     */
    private var photoFile: File? = null
    /**
     * Stays null until an upload succeeds, and is sent as-is in UpdateUserRequest.
     */
    private var avatarObjectUrl: String? = null
    /**
     * Gates the save button and the discard prompt. A successful save and a confirmed discard both
     * clear it.
     */
    private var hasChanges: Boolean = false
    /**
     * Stored because the permission callback runs later and must know which menu item was tapped.
     */
    private var clickedView: View? = null
    /**
     * Set only by the address picker, so a save without picking sends null for all three. district
     * keeps its previous value when the picker returns no district.
     */
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null
    private val personEdPresenter: PersonEdPresenter by lazy {
        PersonEdPresenter()
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_edit_info)
    }
    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_edit_info)
    }
    override fun initView(savedInstanceState: Bundle?) {

        ll_mine_nike.setOnClickListener(this)
        ll_mine_sex.setOnClickListener(this)
        iv_mine_close.setOnClickListener(this)
        iv_mine_head.setOnClickListener(this)
        tv_mine_address.setOnClickListener(this)
        iv_mine_ok.setOnClickListener(this)

        // Attached before getUserDetail below, so the presenter has a view to deliver the reply
        // to.
        personEdPresenter.attachView(this)
        setPageTitle(StringDecoder.decode("", ""))


        // Every text change sets hasChanges, including the setText in bindUserInfo. That is why
        // confirmDiscardChanges also compares the text with the stored description.
        et_mine_des.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current character count followed by a fixed suffix.
                tv_mine_number.text =
                    et_mine_des.text.length.toString() + StringDecoder.decode("", "")
                hasChanges = true
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // With no cached login, nothing is bound and no request is made, so the views keep their
        // layout defaults.
        val cachedUserInfo = UserVipManager.getLoginResponse()
        if (cachedUserInfo != null) {
            loginResponse = cachedUserInfo
            if (!NetStateUtil.isNetworkConnected(AppContext.getInstance())) {
                bindUserInfo(cachedUserInfo)
            } else {
                personEdPresenter.getUserDetail(
                    UserDeRequest(
                        UserVipManager.getUserId()
                    )
                )
            }

        }
    }



    /**
     * Returns true when it has shown the discard dialog, and the caller must then stop closing. It
     * prompts only when hasChanges is set and the description differs from loginResponse.describe.
     * For example, changing only the nickname leaves the description equal, so it returns false
     * and the screen closes without a prompt. When loginResponse is null, any non-null text
     * differs, so every change prompts.
     */
    private fun confirmDiscardChanges(): Boolean {
        if (hasChanges && et_mine_des.text.toString() != loginResponse?.describe) {
            showConfirmDialog(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                { _, _ ->
                    hasChanges = false
                    // Cleared before finishing so no later check sees pending edits.
                    finish()
                },
                StringDecoder.decode("", ""),
                null
            )
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        if (v == null) return

        when (v.id) {
            R.id.iv_mine_close -> {
                // The return keeps finish from running while the dialog waits for an answer.
                if (confirmDiscardChanges()) return
                finish()
            }

            R.id.iv_mine_head -> {
                showHeadMenu(v)
            }

            R.id.ll_mine_nike -> {
                DialogUtils.showInputDialog(
                    v.context,
                    tv_mine_nike.text.toString(),
                    object : DialogUtils.OnInputListener {
                        // Returning false rejects the input and leaves the label unchanged.
                        // Returning true accepts it.
                        override fun onConfirm(content: String?): Boolean {
                            if (isEmptyText(content)) {
                                showToast(getString(R.string.toast_nickname_can_not_null))
                                return false
                            }
                            // Counts characters, so an 11-character name is rejected and a
                            // 10-character one is accepted.
                            if (10 < content!!.length) {
                                showToast(
                                    getString(R.string.toast_nickname_can_not_more_than8)
                                )
                                return false
                            }

                            tv_mine_nike.text = content
                            hasChanges = true
                            return true

                        }

                        override fun onDismiss() {

                        }
                    })
            }

            R.id.ll_mine_sex -> {
                showListDialog(
                    R.array.gender
                ) { dialog, which ->
                    tv_mine_sex.text = StringDecoder.decode("", "")
                    if (which == 0) {
                        tv_mine_sex.text = StringDecoder.decode("", "")
                    }
                    if (which == 1) {
                        tv_mine_sex.text = StringDecoder.decode("", "")
                    }
                    hasChanges = true
                }
            }

            R.id.tv_mine_address -> {
                // The label shows province and city joined with no separator, while district is
                // stored for the request but not shown.
                AddressPickerDialog(this@PersonalEdActivity) { p, c, d ->
                    province = p.name
                    city = c.name
                    if (d != null) {
                        district = d.name
                    }
                    if (p.name != null && c.name != null) {
                        tv_mine_address.text = p.name + c.name
                    }
                    hasChanges = true
                }.show()
            }

            R.id.iv_mine_ok -> {
                if (hasChanges) {
                    var gender = 0
                    // The inverse of the mapping in bindUserInfo: the first text gives 1, the
                    // second gives 2, and any other label text gives 0.
                    when (tv_mine_sex.text.toString()) {
                        StringDecoder.decode("", "") -> {
                            gender = 1
                        }

                        StringDecoder.decode("", "") -> {
                            gender = 2
                        }
                    }
                    // The reply comes back through onRequestSuccess under the update tag.
                    personEdPresenter.updateUserInfo(
                        UpdateUserRequest(
                            avatarObjectUrl, gender,
                            tv_mine_nike.text.toString(), province, city, district,
                            et_mine_des.text.toString()
                        )
                    )
                } else {
                    showToast(StringDecoder.decode("", ""))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard for whichever view holds focus when the screen is paused.
        SoftInputHelper.hideKeyboardIfShown(this, currentFocus)
    }





    /**
     * Acts only on the sysConfig tag with one specific key. The JSON value is split into six cache
     * entries, and then AppContext is notified. The JSONObject constructor throws on malformed
     * text before any write, so bad config leaves the cache untouched and skips onConfigUpdated.
     * optString stores an empty string for a missing field.
     */
    override fun onConfigSuccess(tag: String, key: String, response: HttpResult<*>) {
        if (tag == ApiPaths.sysConfig) {
            val config = response.data as GetConfigResponse
            if (hasText(config.value)) {
                if (key == StringDecoder.decode("", "")) {
                    try {
                        val jsonObject = JSONObject(config.value)
                        CacheManager.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        CacheManager.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        CacheManager.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        CacheManager.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        CacheManager.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        CacheManager.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        AppContext.getInstance().onConfigUpdated()
                    } catch (ex: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Overwrites nickname, address and description only when the source value is non-empty, so
     * layout defaults survive missing data. Gender is always set: 1 and 2 have their own texts,
     * and any other value falls to a third.
     */
    private fun bindUserInfo(userInfo: LoginResponse) {
        isVip = vip(userInfo)
        if (hasText(userInfo.avatarUrl)) {
            GlideImageLoader.instance.loadWithColorBackground(
                this,
                userInfo.avatarUrl,
                iv_mine_head,
                true,
                isVip
            )
        } else {
            iv_mine_head.setImageResource(R.mipmap.ic_empty_head)
        }
        if (!isEmptyText(userInfo.nickname)) {
            tv_mine_nike.text = userInfo.nickname
        }
        tv_mine_sex.text = when (userInfo.gender) {
            1 -> {
                StringDecoder.decode("", "")
            }

            2 -> {
                StringDecoder.decode("", "")
            }

            else -> {
                StringDecoder.decode("", "")
            }
        }
        if (!isEmptyText(userInfo.province) && !isEmptyText(userInfo.city)) {
            tv_mine_address.text = userInfo.province + userInfo.city
        }
        if (!isEmptyText(userInfo.describe)) {
            et_mine_des.setText(userInfo.describe)


        }

    }

    /**
     * Needs both a positive vip level and a non-empty expiry time. For example, vip = 1 with an
     * empty vipExpireTime yields false.
     */
    private fun vip(loginResponse: LoginResponse?): Boolean {
        return loginResponse != null && loginResponse.vip > 0 && hasText(loginResponse.vipExpireTime)
    }

    override fun getLayoutId(): Int = R.layout.activity_person_info

    override fun getSensorSubTitle(): String? {
        return null
    }

    override fun onRequestSuccess(tag: String, t: IHttpResult<*>) {
        // The first tag is the user detail reply and the second is the update reply. Other tags
        // are ignored.
        if (tag == StringDecoder.decode("", "")) {
            val loginData = (t as HttpResult<*>).data as LoginResponse?
            loginResponse = loginData
            // A null payload still clears loginResponse, but the views keep what they showed.
            if (loginData != null) {
                bindUserInfo(loginData)
            }
        } else if (tag == StringDecoder.decode("", "")) {
            // Only code 0 counts as success here. Any other code leaves the screen open with its
            // edits intact.
            if (t.code == 0) {
                showToast(StringDecoder.decode("", ""))
                // Event 10002 is posted on the message bus before the screen closes.
                MessageBus.getInstance()
                    .post(
                        EventMessage<Any>(
                            10002
                        )
                    )
                hasChanges = false
                finish()
            }
        }
    }

    override fun onBack() {
        // Same gate as the close button: while the discard dialog is showing, the default back
        // handling is skipped.
        if (confirmDiscardChanges()) {
            return
        }
        super.onBack()
    }

    private fun showHeadMenu(anchor: View) {
        PhotoMenuPopup.getInstance().showPhotoMenu(this, anchor, ::onHeadMenuItemClick)
    }

    private fun onHeadMenuItemClick(item: View) {
        // The popup is dismissed first, and the tapped item is saved for use after the permission
        // result.
        PhotoMenuPopup.getInstance().dismiss()
        clickedView = item
        checkAndRequestPermissions(listOf<String>(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ), StringDecoder.decode("", ""), {
            when (clickedView?.id) {
                R.id.tv_take_photo -> {
                    // createPhotoFile returns null when there is no external files directory, and
                    // then the camera is not opened.
                    val file = createPhotoFile()
                    if (file != null) {
                        photoFile = file
                        launchCamera(file)
                    }
                }

                R.id.tv_select_album -> {
                    easyPhoto.pickImage(this)
                }
            }
        }, { }, true)
    }

    private fun launchCamera(photoFile: File) {
        // The camera writes into the given URI instead of returning a bitmap, and the result
        // arrives as request 1001.
        val takePictureIntent = Intent(StringDecoder.decode("", ""))
        takePictureIntent.putExtra(StringDecoder.decode("", ""), getPhotoUri(photoFile))
        startActivityForResult(takePictureIntent, 1001)
    }

    private fun uploadCapturedPhotoIntent() {
        // The result of this pick arrives as request 1000 and follows the same crop path as other
        // album picks.
        val intent = Intent(
            StringDecoder.decode("", ""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            StringDecoder.decode("", "")
        )
        startActivityForResult(intent, 1000)
    }

    private fun uploadCapturedPhoto() {
        // The bucket name is read from the cache written by the config handler.
        val bucket = CacheManager.getString(StringDecoder.decode("", ""))
        // lifecycleScope cancels the upload if the activity is destroyed first.
        lifecycleScope.launch { uploadToOss(bucket, FileUtils.getFileName(photoFile!!), photoFile!!.absolutePath) }

    }

    // 1000：相册选图，1001：拍照，1002：裁剪
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A camera result is judged by whether the target file exists, not by resultCode.
            1001 -> {
                photoFile?.let { file ->
                    if (file.exists()) startCrop(file)
                }
            }

            1000 -> {
                if (resultCode == Activity.RESULT_OK && data?.data != null) {
                    val contentUri: Uri = data.data!!
                    // UriUtils returns null when the content URI cannot be resolved to a file, and
                    // then nothing is cropped.
                    val path = UriUtils.uri2File(contentUri)
                    if (path != null && path.exists()) {
                        photoFile = path
                        startCrop(path)
                    }
                }
            }

            1002 -> {
                // Needs RESULT_OK and a non-null data intent before the file in photoFile is
                // uploaded.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (photoFile != null && photoFile!!.exists()) {
                        uploadCapturedPhoto()
                    }
                }
            }
        }
    }

    private fun startCrop(sourceFile: File) {
        // No crop starts when no source URI can be built.
        val cropIntent = buildCropIntent(sourceFile) ?: return
        startActivityForResult(cropIntent, 1002)
    }

    private suspend fun uploadToOss(bucket: String, fileName: String, filePath: String) {
        val configPath = CacheManager.getString(StringDecoder.decode("", ""))
        val dirName = StringDecoder.decode("", "")
        // The current time in milliseconds keeps each key distinct, so a new upload does not
        // overwrite an earlier object.
        val objectKey = dirName + System.currentTimeMillis() + "" +
                FileUtils.getFileExtension(filePath)
        val putRequest = PutObjectRequest(bucket, objectKey, filePath)
        val metadata = ObjectMetadata()
        metadata.setHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        metadata.setHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        putRequest.metadata = metadata
        try {
            // The blocking putObject call runs on the IO dispatcher, and execution resumes on
            // lifecycleScope's main dispatcher for the view update. A null client yields a null
            // result, and then nothing changes.
            val result = withContext(Dispatchers.IO) { AppContext.getInstance().getOssClient()?.putObject(putRequest) }
            if (result != null) {
                // The public URL is built from a fixed prefix, the bucket, the cached path and the
                // object key. It is stored and marks the form changed, so the next save sends it.
                val uploadedUrl = StringDecoder.decode("", "") +
                        bucket + "" +
                        configPath + "" + objectKey
                avatarObjectUrl = uploadedUrl
                hasChanges = true

                GlideImageLoader.instance.loadWithColorBackground(
                    this, uploadedUrl, iv_mine_head,
                    true, isVip
                )
            }
        } catch (e: Exception) {
            // A failed upload is only logged, and avatarObjectUrl keeps its previous value.
            e.printStackTrace()
        }

    }

    private fun getExternalPhotoDir(): File? {
        // Returns null when external storage is unavailable. The directory is created on first
        // use.
        val dir = AppContext.getInstance().getExternalFilesDir(StringDecoder.decode("", ""))
            ?: return null
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    private fun createPhotoFile(): File? {
        val dir = getExternalPhotoDir() ?: return null
        // Only a File object is built here. The camera creates the file itself when it writes the
        // photo.
        val fileName = StringDecoder.decode("", "") +
                System.currentTimeMillis() + StringDecoder.decode("", "")
        return File(dir, fileName)
    }

    private fun getPhotoUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                AppContext.getInstance(),
                AppContext.getInstance().packageName + StringDecoder.decode("", ""),
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    private fun buildCropIntent(sourceFile: File): Intent? {
        // Because the URI handed to the crop app may be a content URI, the flags below give it
        // read and write access on N and later.
        val sourceUri = getCropSourceUri(sourceFile) ?: return null
        val cropIntent = Intent(StringDecoder.decode("", ""))
        cropIntent.setDataAndType(sourceUri, StringDecoder.decode("", ""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        cropIntent.putExtra(StringDecoder.decode("", ""), sourceUri)
        cropIntent.putExtra(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        cropIntent.putExtra(StringDecoder.decode("", ""), true)
        // Two integer extras are both set to 1, and the output format is passed as the JPEG enum
        // name.
        cropIntent.putExtra(StringDecoder.decode("", ""), 1)
        cropIntent.putExtra(StringDecoder.decode("", ""), 1)
        cropIntent.putExtra(StringDecoder.decode("", ""), false)
        cropIntent.putExtra(
            StringDecoder.decode("", ""),
            Bitmap.CompressFormat.JPEG.toString()
        )
        return cropIntent
    }

    private fun getCropSourceUri(sourceFile: File): Uri? {
        // Uses the same file-to-URI mapping and authority as getPhotoUri.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                AppContext.getInstance(),
                AppContext.getInstance().packageName + StringDecoder.decode("", ""),
                sourceFile
            )
        } else {
            Uri.fromFile(sourceFile)
        }
    }

}
