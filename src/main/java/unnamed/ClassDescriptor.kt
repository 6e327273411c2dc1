package unnamed

import kotlin.SinceKotlin
import kotlin.reflect.KVisibility
import kotlin.reflect.KAnnotatedElement as AnnotatedElement
import kotlin.reflect.KCallable as Member
import kotlin.reflect.KClassifier as Classifier
import kotlin.reflect.KDeclarationContainer as DeclarationContainer
import kotlin.reflect.KFunction as Callable
import kotlin.reflect.KType as Type
import kotlin.reflect.KTypeParameter as TypeParameter

/**
 * Represents a class and provides introspection capabilities.
 * @param T the class this object represents.
 */
public interface ClassDescriptor<T : Any> : Classifier, DeclarationContainer, AnnotatedElement {

    /**
     * A human-friendly identifier for the class.
     */
    public val simpleName: String?

    /**
     * A stricter identifier for the class.
     */
    public val qualifiedName: String?

    /**
     * The constructors of this class.
     */
    public val constructors: Collection<Callable<T>>

    /**
     * The nested classes declared in this class.
     */
    public val nestedClasses: Collection<ClassDescriptor<*>>

    /**
     * The value of this object
     */
    public val value: T?

    /**
     * The members declared in this class.
     */
    public override val members: Collection<Member<*>>

    /**
     * The type parameters of this class.
     */
    public val typeParameters: List<TypeParameter>

    /**
     * The supertype declarations of this class.
     */
    public val supertypes: List<Type>

    /**
     * The sealed subclasses of this class.
     */
    public val subclasses: List<ClassDescriptor<out T>>

    /**
     * The visibility modifier of this class, or `null` if the class does not have one.
     */
    public val visibility: KVisibility?

    /**
     * `true` if this class is final.
     */
    public val isFinal: Boolean

    /**
     * `true` if this class is open (can be subclassed).
     */
    public val isOpen: Boolean

    /**
     * `true` if this class is abstract.
     */
    public val isAbstract: Boolean

    /**
     * `true` if this class is sealed.
     */
    public val isSealed: Boolean

    /**
     * `true` if this class is a data class.
     */
    public val isData: Boolean

    /**
     * `true` if this class is an inner class.
     */
    public val isInner: Boolean

    /**
     * `true` if this class is a companion object of its owner class.
     */
    public val isCompanion: Boolean

    /**
     * `true` if this class is a function class.
     */
    public val isFun: Boolean

    /**
     * `true` if this class is a value class.
     */
    public val isValue: Boolean

    @SinceKotlin("1.1")
    public fun isInstance(value: Any?): Boolean

    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int

}
