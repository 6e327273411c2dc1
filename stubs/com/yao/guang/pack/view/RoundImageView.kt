// Stand-in for the ad SDK's rounded image view (the SDK is not served): a plain image view.
package com.yao.guang.pack.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
