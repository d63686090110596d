/*
 * Gives each bindable property name a fixed integer id, with _all at zero; the binding mapper's
 * reverse table maps these ids back to the same names.
 */
package calvonex.skie;

public class BR {
  public static final int _all = 0;

  public static final int bundle = 1;

  public static final int context = 2;

  public static final int info = 3;

  public static final int isFailed = 4;

  public static final int message = 5;

  public static final int mobile = 6;

  public static final int planExpired = 7;

  public static final int recyclerAdapter = 8;

  public static final int showSubscription = 9;
}
