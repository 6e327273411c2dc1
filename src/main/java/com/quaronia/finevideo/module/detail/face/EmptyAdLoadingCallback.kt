package com.quaronia.finevideo.module.detail.face

private object EmptyAdLoadingCallback : () -> Unit {
    override fun invoke() {
    }
}
