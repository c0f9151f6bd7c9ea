/*
 * An empty class with no fields or methods.
 */
package pageradapter;

public class TabAdapter {
}
