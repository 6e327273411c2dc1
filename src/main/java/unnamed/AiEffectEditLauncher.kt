/*
 * Opens AI effect edit screens by building an explicit Intent for the chosen Activity class,
 * attaching the picked LocalFile and AIEffectTrackInfo as extras, and starting it from the given
 * Context. launchEditByType picks the screen from an integer and can attach an optional item list
 * and an optional text; launchHairStyleEdit always targets the hair style screen and adds two
 * required strings. The public extra-key fields are shared so the launched screens can read the
 * same keys back.
 */
package unnamed

import android.content.Context
import android.content.Intent

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.allagegeneration.AIEffectAllAgeGenerationEditActivity
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonEditActivity
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.convertphoto.AIEffectConvertPhotoEditActivity
import com.quaronia.finevideo.module.aieffect.facepretty.AIEffectFacePrettyEditActivity
import com.quaronia.finevideo.module.aieffect.gender.AIEffectSwapGenderEditActivity
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleEditActivity
import com.quaronia.finevideo.module.aieffect.imageanimation.AIEffectImageAnimationEditActivity
import com.quaronia.finevideo.module.aieffect.styletrans.AIEffectStyleTransEditActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile

object AiEffectEditLauncher {
    /**
     * The four keys are decoded once, when the object is first used, and are then reused for every
     * launch.
     */
    @JvmField
    val nullableTextExtraKey = StringDecoder.decode("", "")
    @JvmField
    val itemListExtraKey = StringDecoder.decode("", "")
    @JvmField
    val firstTextExtraKey = StringDecoder.decode("", "")
    @JvmField
    val secondTextExtraKey = StringDecoder.decode("", "")

    /**
     * 根据 类型 启动对应的AI美颜编辑界面
     */
    fun launchEditByType(
        context: Context,
        entranceType: Int,
        localFile: LocalFile,
        trackInfo: AIEffectTrackInfo,
        preData: List<AIEffectClassifyInfoItem>? = null,
        preDataParamJson: String? = null,
    ) {
        // Any unlisted entranceType, for example 1, 7 or 8, falls through to the cartoon screen,
        // so an unknown value still opens a screen instead of failing.
        val clazz = when (entranceType) {
            9 -> AIEffectStyleTransEditActivity::class.java
            2 -> AIEffectFacePrettyEditActivity::class.java
            3 -> AIEffectAllAgeGenerationEditActivity::class.java
            4 -> AIEffectConvertPhotoEditActivity::class.java
            5 -> AIEffectImageAnimationEditActivity::class.java
            6 -> AIEffectSwapGenderEditActivity::class.java
            else -> AIEffectCartoonEditActivity::class.java
        }
        val intent = Intent()
        intent.setClass(context, clazz)
        intent.putExtra(StringDecoder.decode("", ""), localFile)
        intent.putExtra(StringDecoder.decode("", ""), trackInfo)
        // The list is copied into a new ArrayList because putParcelableArrayListExtra only accepts
        // ArrayList; a null preData adds no extra at all, so the receiver sees the key as absent,
        // not empty.
        preData?.let {
            intent.putParcelableArrayListExtra(itemListExtraKey, ArrayList(it.toList()))
        }
        // A null JSON string is skipped, not written as a null extra.
        preDataParamJson?.let {
            intent.putExtra(nullableTextExtraKey, it)
        }
        // The launch happens synchronously from the caller's context; the Intent carries no extra
        // flags.
        context.startActivity(intent)
    }

    /**
     * AI美发编辑界面
     */
    fun launchHairStyleEdit(
        context: Context,
        localFile: LocalFile,
        trackInfo: AIEffectTrackInfo,
        chatId: String,
        msgId: String,
    ) {
        // Unlike launchEditByType, both strings are required, and they are always written under
        // their own keys.
        val intent = Intent()
        intent.setClass(context, AIEffectHairStyleEditActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), localFile)
        intent.putExtra(StringDecoder.decode("", ""), trackInfo)
        intent.putExtra(firstTextExtraKey, chatId)
        intent.putExtra(secondTextExtraKey, msgId)
        context.startActivity(intent)
    }
}
