/*
 * Callback that receives a VisitTarget along with the object being visited.
 */
package unnamed;

public interface ObjectVisitor {
    void visit(VisitTarget visitTarget, Object object);
}
