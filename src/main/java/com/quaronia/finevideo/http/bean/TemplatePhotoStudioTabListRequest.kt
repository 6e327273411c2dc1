package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the tabs of the photo studio. */
class TemplatePhotoStudioTabListRequest : BaseRequestData()
