package com.quaronia.finevideo.service.impl

import unnamed.BasePushService

/** Push registration on the vivo channel (see [BasePushService]). */
class VivoPushServiceImpl : BasePushService("vivo")
