/*
 * A List of String values under its own interface name, adding no methods.
 */
package unnamed;

import java.util.List;

public interface StringList extends List<String> {}
