package com.quaronia.substitute.common

import java.io.Serializable

/** A file on the device that the user picked. */
class LocalFile(val path: String) : Serializable
