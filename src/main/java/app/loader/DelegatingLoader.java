package app.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

/** A Glide model loader that asks its LoaderSource; kind tells the factory that built it. */
public final class DelegatingLoader implements ModelLoader<Object, Object> {
    public final int kind;
    public final LoaderSource source;

    public DelegatingLoader(int kind, LoaderSource source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
        return source.buildLoadData(model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return source.handles(model);
    }
}
