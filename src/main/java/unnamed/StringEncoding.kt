package unnamed

/** Hidden-string helper in top-level form: hands back what it is given, as [StringDecoder] does. */
fun encodeStringWithPrefix(text: String, key: String): String = StringDecoder.decode(text, key)
