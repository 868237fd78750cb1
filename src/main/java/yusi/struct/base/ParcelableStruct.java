package yusi.struct.base;

/**
 * A loaded list that screens hand to each other in an intent (the implementations are Parcelable).
 */
public interface ParcelableStruct {
    int getCount();

    <E> E getItem(int index);

    /**
     * True when no further page can be fetched.
     */
    boolean isLastPage();
}
