/*
 * Factory lambda that builds a new VipSubscribeEvaluationAdapter on each call.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationAdapter

internal object EvaluationAdapterCreator: () -> VipSubscribeEvaluationAdapter {
    override fun invoke() = VipSubscribeEvaluationAdapter()
}
