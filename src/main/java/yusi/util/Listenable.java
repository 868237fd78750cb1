package yusi.util;

/**
 * A dialog that reports its confirming action to a listener.
 */
public interface Listenable {
    void setListener(ActionListener listener);

    /**
     * An abstract class rather than an interface, so a lambda cannot implement it.
     */
    abstract class ActionListener {
        public abstract void onAction();
    }
}
