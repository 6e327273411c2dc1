/*
 * Inflates a subclass's layout as a bottom sheet dialog's content, keeps it for getContentView,
 * and calls initView once the view exists. On every start it opens the sheet expanded, with the
 * peek height taken from getThemeStyle. getPageTitle and getPageName are declared for subclasses
 * but never read here.
 */
package com.quaronia.finevideo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet page: its layout ([getLayoutResId]) is inflated as the content, opened to the
 * height that [getThemeStyle] gives, then [initView] sets it up.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView, so getContentView returns null until the view is inflated.
     */
    private var contentView: View? = null

    /** The height the sheet opens to, in pixels. */
    abstract fun getThemeStyle(): Int

    abstract fun getLayoutResId(): Int

    abstract fun getPageTitle(): String?

    abstract fun getPageName(): String?

    abstract fun initView()

    fun getContentView(): View? = contentView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false).also { contentView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The behaviour is set on each start, after the dialog exists. If the dialog is not a
     * BottomSheetDialog, the safe cast gives null and the sheet is left as it is.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            peekHeight = getThemeStyle()
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
