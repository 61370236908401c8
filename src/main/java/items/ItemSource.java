package items;

import java.util.List;

/** Timed items: index lookup by time, item ids, the items active at a time, and their count. */
public interface ItemSource {
    int findIndex(long timeUs);

    long getItemId(int index);

    List getItems(long timeUs);

    int getCount();
}
