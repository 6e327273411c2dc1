package unnamed

@SinceKotlin("1.5")
public inline fun Int.toULong(): ULong =
    ULongs.fromLong(this.toLong())
@SinceKotlin("1.5")
public inline fun Short.toULong(): ULong =
    ULongs.fromLong(this.toLong())
@SinceKotlin("1.5")
public inline fun Float.toULong(): ULong =
    UnsignedConversions.doubleToULong(this.toDouble())
@SinceKotlin("1.5")
public inline fun Double.toULong(): ULong =
    UnsignedConversions.doubleToULong(this)
@SinceKotlin("1.5")
public inline fun Long.toULong(): ULong =
    ULongs.fromLong(this)
@SinceKotlin("1.5")
public inline fun Byte.toULong(): ULong =
    ULongs.fromLong(this.toLong())
