package app.bridge;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The white-noise row's views, as MixedItemAdapter finds them: the root and three children in lookup order. */
public final class ViewBundle implements ViewBinding {

    public final View root;
    public final View first;
    public final View second;
    public final View third;
    public final int kind;

    public ViewBundle(View root, View first, View second, View third, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
