/*
 * Collects the two parents' photos and a gender, then predicts a baby's picture in two server
 * steps. The page picks which parent the next photo is for, checks the photo's gender with
 * isGenderValid and stores it. startPredict fuses one parent's face into the chosen gender's
 * template, transforms the fused picture, saves the result to the image cache and posts its path.
 * It posts loading true at the start and false at the end, and posts an error message on failure.
 */
package com.quaronia.finevideo.module.making.vm

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import unnamed.EffectTrackManager
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * Baby prediction: the parents' photos, the baby's gender, and the prediction (the chosen parent's face
 * fused into the girl's or boy's template, then turned into a baby's picture).
 */
class BabyPredictEditVM : ViewModel() {

    private val loading = MutableLiveData<Boolean>()
    private val materialReady = MutableLiveData<String>()
    private val completed = MutableLiveData<String>()

    private var from = ""
    /**
     * The next photo goes to the father until selectParent(false) is called.
     */
    private var fatherPending = true
    private var fatherFile: LocalFile? = null
    private var motherFile: LocalFile? = null
    /**
     * True picks the girl's template and the mother first; false picks the boy's template and the
     * father first.
     */
    private var girlSelected = true
    private var isMaterialReady = false

    fun loadingLiveData(): LiveData<Boolean> = loading

    /** A message for the user when a prediction fails. */
    fun materialReadyLiveData(): LiveData<String> = materialReady

    /** The predicted picture's path. */
    fun completedLiveData(): LiveData<String> = completed

    fun setFrom(from: String) {
        this.from = from
    }

    fun getPageName(): String = PAGE_NAME

    fun setMaterialReady(ready: Boolean) {
        isMaterialReady = ready
    }

    /** Which parent the next photo is for. */
    fun selectParent(isFather: Boolean) {
        fatherPending = isFather
    }

    fun isFatherPending(): Boolean = fatherPending

    /** A photo of unknown gender (0) suits either parent; 1 suits the father, 2 the mother. */
    fun isGenderValid(gender: Int): Boolean = gender == 0 || gender == (if (fatherPending) 1 else 2)

    fun setFatherFile(file: LocalFile) {
        fatherFile = file
    }

    fun setMotherFile(file: LocalFile) {
        motherFile = file
    }

    fun setGirlSelected(girl: Boolean) {
        girlSelected = girl
    }

    /** Both parents' photos are needed. */
    fun canPredict(): Boolean = FileUtils.isValidFile(fatherFile?.path) && FileUtils.isValidFile(motherFile?.path)

    fun hasFreeChance(): Boolean = UserVipManager.hasFreeNum()

    fun prepareMaterial(action: String) {
        // Only records a tracking event for the action, with the current track info.
        EffectTrackManager.trackEvent(action, EffectTrackManager.getTrackInfo())
    }

    /** The prediction handed to the result page: the parents, the picture and both templates. */
    fun buildPredictUrl(completedPath: String): String = Gson().toJson(
        BabyPredictInfo(
            fatherFile?.path, motherFile?.path, completedPath,
            GIRL_TEMPLATE_FACE_ID, GIRL_MODEL_ID, GIRL_PROJECT_ID,
            BOY_TEMPLATE_FACE_ID, BOY_MODEL_ID, BOY_PROJECT_ID,
            girlSelected
        )
    )

    fun startPredict(): AndroidScope = scopeNetLife(Dispatchers.IO) {
        loading.postValue(true)
        // a girl takes after the mother first, a boy after the father
        val parent = if (girlSelected) motherFile ?: fatherFile else fatherFile ?: motherFile
        // Reads the chosen parent's photo file through a Uri and Base64-encodes the bytes with
        // NO_WRAP, so the string has no line breaks.
        val face = Base64.encodeToString(UriUtils.uri2Bytes(UriUtils.file2Uri(File(parent!!.path))), Base64.NO_WRAP)
        // Fuses the face into the chosen gender's template; its template face id, model id and
        // project id all come from that gender's set.
        val fused = TCNetHelper.fuseFace(
            listOf(MergeInfo(if (girlSelected) GIRL_TEMPLATE_FACE_ID else BOY_TEMPLATE_FACE_ID, face)),
            if (girlSelected) GIRL_MODEL_ID else BOY_MODEL_ID,
            if (girlSelected) GIRL_PROJECT_ID else BOY_PROJECT_ID
        ).response
        val fusedImage = fused.fusedImage
        // No fused picture means the server step failed: its error message, or an empty one, is
        // posted, and the finally block still turns loading off.
        if (fusedImage == null) {
            materialReady.postValue(fused.error?.message.orEmpty())
            return@scopeNetLife
        }
        // The fused picture then goes through the transform project; the 8 is passed to
        // buildImageParam unchanged.
        val baby = TCNetHelper.faceTransform(CONVERT_PROJECT_ID, TCNetHelper.buildImageParam(fusedImage, 8)).response
        val babyImage = baby.resultImage
        if (babyImage == null) {
            materialReady.postValue(baby.error?.message.orEmpty())
            return@scopeNetLife
        }
        // The result is saved as a JPEG in the image cache, named by the current time in
        // milliseconds.
        val path = FileUtils.getImageCacheDir() + File.separator + System.currentTimeMillis() + ".jpg"
        File(path).writeBytes(Base64.decode(babyImage, Base64.NO_WRAP))
        // Spends a free chance only after a result has been saved, and only for a non-VIP user who
        // has one left.
        if (!UserVipManager.isVipActive() && UserVipManager.hasFreeNum()) UserVipManager.decrementFreeNum()
        completed.postValue(path)
    }.catch {
        // Any exception in the steps above posts its message, the same way as a server error.
        materialReady.postValue(it.message.orEmpty())
    }.finally {
        // Runs after success, failure or exception, so loading is always turned off at the end.
        loading.postValue(false)
    }

    /**
     * The page name, the girl's and boy's template ids (face, model, project) and the transform
     * project id, all read through StringDecoder.
     */
    companion object {
        private val PAGE_NAME = StringDecoder.decode("", "")
        private val GIRL_TEMPLATE_FACE_ID = StringDecoder.decode("", "")
        private val GIRL_MODEL_ID = StringDecoder.decode("", "")
        private val GIRL_PROJECT_ID = StringDecoder.decode("", "")
        private val BOY_TEMPLATE_FACE_ID = StringDecoder.decode("", "")
        private val BOY_MODEL_ID = StringDecoder.decode("", "")
        private val BOY_PROJECT_ID = StringDecoder.decode("", "")
        private val CONVERT_PROJECT_ID = StringDecoder.decode("", "")
    }
}
