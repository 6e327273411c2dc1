// Stand-in for the face-fusion cloud module (not available): a face of the user's photo
// ([imageBase64]) for the template face [templateFaceId] (null: the template's only face).
package com.quaronia.business.bean

data class MergeInfo(val templateFaceId: String?, val imageBase64: String)
