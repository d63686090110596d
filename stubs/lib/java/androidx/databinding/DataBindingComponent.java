/*
 * Stand-in for androidx.databinding (the data binding runtime library), which no registry serves:
 * the component handed to bindings; this app has no instance binding adapters, so it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
