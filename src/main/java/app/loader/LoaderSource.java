package app.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

/** Where a DelegatingLoader gets its answers: which models it takes and how their data loads. */
public interface LoaderSource {
    boolean handles(Object model);

    ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options);
}
