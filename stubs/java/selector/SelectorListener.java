// Stand-in for PictureSelector's OnCallbackListener (one result of any type).
package selector;

public interface SelectorListener {
    void onResult(Object result);
}
