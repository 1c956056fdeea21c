package base;

/**
 * Base of the static helper classes; its one subclass hands it no wrapped object.
 */
public class BaseWrapper {

    protected BaseWrapper(Object wrapped) {
    }
}
