/*
 * Combines boolean-to-boolean predicates: the nested helper builds anonymous predicates for or,
 * and, xor and not over other predicates, plus identity, which returns its input unchanged. Each
 * combined predicate runs its parts on the same input at every test call. The or and and results
 * short-circuit, so p2 is skipped once p1 decides (true for or, false for and), while xor always
 * evaluates both.
 */
package unnamed;

public interface BoolPredicate {
  boolean test(boolean val);

  class BoolPredicates {

    public static BoolPredicate or(final BoolPredicate p1, final BoolPredicate p2) {
      return new BoolPredicate() {
        @Override
        public boolean test(boolean t) {
          return p1.test(t) || p2.test(t);
        }
      };
    }

    public static BoolPredicate not(final BoolPredicate p) {
      return new BoolPredicate() {
        @Override
        public boolean test(boolean t) {
          boolean resultP = p.test(t);

          return !resultP;
        }
      };
    }

    public static BoolPredicate identity() {
      return new BoolPredicate() {
        @Override
        public boolean test(boolean t) {
          return t;
        }
      };
    }

    public static BoolPredicate xor(final BoolPredicate p1, final BoolPredicate p2) {
      return new BoolPredicate() {
        @Override
        public boolean test(boolean t) {
          boolean resultP1 = p1.test(t);
          boolean resultP2 = p2.test(t);

          return resultP1 ^ resultP2;
        }
      };
    }

    public static BoolPredicate and(final BoolPredicate p1, final BoolPredicate p2) {
      return new BoolPredicate() {
        @Override
        public boolean test(boolean t) {
          return p1.test(t) && p2.test(t);
        }
      };
    }
  }
}
