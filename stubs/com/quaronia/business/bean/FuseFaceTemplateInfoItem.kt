// Stand-in for the face-fusion cloud module (not available): a face of a template, as the template's
// extra JSON lists it.
package com.quaronia.business.bean

data class FuseFaceTemplateInfoItem(val faceId: String?)
