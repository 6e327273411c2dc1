/*
 * Creates a new ImageDetailPresenter on every call, so no instance is cached or shared.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter

private object TemplateDetailPresenterFactory : () -> ImageDetailPresenter {
    override fun invoke(): ImageDetailPresenter {
        return ImageDetailPresenter()
    }
}
