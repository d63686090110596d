/*
 * Empty class with no members, state or behaviour.
 */
package calvonex.skie;

public class DataBindingTriggerClass {
}
