package com.quaronia.finevideo.module.aieffect.hairstyle.bean

/** The hair-style template that an AI effect item leads to (its redirect JSON). */
data class AIEffectHairStyleExtraInfo(val classifyId: String?, val templateId: String?)
