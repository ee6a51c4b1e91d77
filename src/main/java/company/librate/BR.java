/*
 * Holds the binding-variable id table, whose only entry is the catch-all id zero.
 */
package company.librate;

public class BR {
  public static final int _all = 0;
}
