/*
 * Binds each review's nickname and content text into the row layout, one row per item; nothing
 * else of the item is shown.
 */
package com.quaronia.finevideo.module.vip.evaluation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem

/** The users' reviews of VIP on the VIP page: who wrote each and what. */
class VipSubscribeEvaluationAdapter :
    BaseQuickAdapter<VipSubscribeEvaluationItem, BaseViewHolder>(R.layout.item_vip_subscribe_evaluation) {

    override fun convert(helper: BaseViewHolder, item: VipSubscribeEvaluationItem) {
        helper.setText(R.id.tv_nickname, item.nickname)
        helper.setText(R.id.tv_content, item.content)
    }
}
