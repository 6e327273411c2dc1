// Stand-in for the SDK's reflective path step (the SDK is not served): a class, a field of it,
// and how the step was taken (root, superclass or field).
package unnamed;

public class FieldPathElement {
    public final String className;
    public final String fieldName;
    public final int kind;

    public FieldPathElement(String className, String fieldName, int kind) {
        this.className = className;
        this.fieldName = fieldName;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return className + "." + fieldName + "(" + kind + ")";
    }
}
