/*
 * Callbacks of the template popup, one per action; each receives the template the popup showed.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem

/** What the user does with a template in its popup. */
interface TemplatePopupListener {
    fun onUse(diyTemplateItem: DiyTemplateItem?)
    fun onShareWeChat(diyTemplateItem: DiyTemplateItem?)
    fun onShareQq(diyTemplateItem: DiyTemplateItem?)
    fun onDownload(diyTemplateItem: DiyTemplateItem?)
}
