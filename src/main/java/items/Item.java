package items;

/** One timed item; {@link #EMPTY} marks a span with nothing to show. */
public class Item {
    public static final Item EMPTY = new Item();
}
