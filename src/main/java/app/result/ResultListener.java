package app.result;

import java.io.Serializable;

/** Receives a result: a code and its data. */
public interface ResultListener {
    void onResult(int code, Serializable data);
}
