/*
 * Subclass with a protected no-argument constructor that passes 0 to its superclass constructor.
 */
package binder;

public final class DefaultBinderStub extends m.e_2 {
    protected DefaultBinderStub() {
        super(0);
    }
}
