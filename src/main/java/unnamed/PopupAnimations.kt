/*
 * Picks a razerdp animation from an AnimationType's two flags, and the enum's many entries reduce
 * to four outcomes: scale in, scale out, slide in from the bottom and slide out to the bottom.
 * PopupAnimationSpec holds one mutable type. The with-style methods replace that type and return
 * the same spec, and build turns it into a show or dismiss animation; the other build names all
 * end there. AnimationFactory only creates specs, which default to SHOW.
 */
package unnamed

import android.view.animation.Animation
import razerdp.util.animation.ScaleConfig as PopupScale
import razerdp.util.animation.TranslationConfig
import razerdp.util.animation.AnimationHelper as PopupAnimation

/**
 * The kinds of popup animation: each says whether it shows or dismisses a popup, and whether it
 * scales from the centre or slides from the bottom. AnimationStyle, AnimationPreset, AnimationConfig,
 * ScaleConfig, PopupAnimConfig, PopupAnimationConfig and AnimType are other names for it.
 */
enum class AnimationType(val show: Boolean, val slide: Boolean = false) {
    /**
     * Only the flags matter: nine of the ten show entries scale in from the centre, SLIDE_IN
     * slides, and DISMISS and EXIT scale out.
     */
    SHOW(true), POPUP_SHOW(true), POP(true), POPUP(true), SHOW_CONFIG(true), STANDARD(true),
    DEFAULT(true), ENTER(true), SCALE_IN(true), SLIDE_IN(true, slide = true),
    DISMISS(false), EXIT(false), SLIDE_OUT(false, slide = true)
}

typealias AnimationStyle = AnimationType
typealias AnimationPreset = AnimationType
typealias AnimationConfig = AnimationType
typealias ScaleConfig = AnimationType
typealias PopupAnimConfig = AnimationType
typealias PopupAnimationConfig = AnimationType
typealias AnimType = AnimationType

/** Builds the android.view.animation.Animation that a BasePopupWindow shows or dismisses with. */
class PopupAnimationSpec internal constructor(private var type: AnimationType = AnimationType.SHOW) {

    /**
     * Changes this spec in place, so a spec shared between popups changes for all of them.
     */
    fun with(type: AnimationType): PopupAnimationSpec = apply { this.type = type }
    fun withConfig(type: AnimationType) = with(type)
    fun withScale(type: AnimationType) = with(type)
    fun withTranslation(type: AnimationType) = with(type)
    fun getAnimation(type: AnimationType) = with(type)

    /**
     * Worked: SLIDE_OUT has show false and slide true, so it builds a translation to the bottom as
     * a dismiss animation.
     */
    fun build(): Animation = if (type.show) toShowAnimation() else createDismissAnimation()
    fun create(): Animation = build()
    fun toAnimation(): Animation = build()

    /**
     * Ignores the type's show flag, so it gives an entering animation even for DISMISS (a scale
     * in); createDismissAnimation likewise always exits.
     */
    fun toShowAnimation(): Animation =
        if (type.slide) PopupAnimation.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
        else PopupAnimation.asAnimation().withScale(PopupScale.CENTER).toShow()

    fun createShowAnimation(): Animation = toShowAnimation()
    fun buildShow(): Animation = toShowAnimation()

    fun createDismissAnimation(): Animation =
        if (type.slide) PopupAnimation.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
        else PopupAnimation.asAnimation().withScale(PopupScale.CENTER).toDismiss()
}

/** Where popup animations start. AnimationHelper, PopupAnimationBuilder, PopupAnimations and AnimHelper are other names for it. */
object AnimationFactory {
    /**
     * A new spec on every call, so changes made through with never reach other callers.
     */
    fun create(): PopupAnimationSpec = PopupAnimationSpec()
    fun create(type: AnimationType): PopupAnimationSpec = PopupAnimationSpec(type)
    fun getAnimation(type: AnimationType): PopupAnimationSpec = PopupAnimationSpec(type)
    fun builder(): PopupAnimationSpec = PopupAnimationSpec()
    fun newBuilder(): PopupAnimationSpec = PopupAnimationSpec()
    fun newInstance(): PopupAnimationSpec = PopupAnimationSpec()
    fun getInstance(): AnimationFactory = this
    fun instance(): AnimationFactory = this
}

typealias AnimationHelper = AnimationFactory
typealias PopupAnimationBuilder = AnimationFactory
typealias PopupAnimations = AnimationFactory
typealias AnimHelper = AnimationFactory
