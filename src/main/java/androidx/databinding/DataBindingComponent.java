package androidx.databinding;

/**
 * The binding component type the binding classes are built with. The app's layouts use no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
