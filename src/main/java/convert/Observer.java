package convert;

/** Hears the WuQi upgrade's UI codes (100000 finished, 100012 progress text, ... 200000 error). */
public interface Observer {
    void updateUi(int code, Object any);
}
