package app.data;

/** Holds a response body. */
public class BodyHolder {
    public Object body;
}
