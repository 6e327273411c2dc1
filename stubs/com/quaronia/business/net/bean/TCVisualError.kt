// Stand-in for the face-fusion/segmentation cloud module (not available): an error of a cloud request.
package com.quaronia.business.net.bean

data class TCVisualError(val code: String, val message: String)
