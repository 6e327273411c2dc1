/*
 * Subinterface of Observer that adds no members of its own.
 */
package unnamed;

public interface Observer2 extends Observer {

}
