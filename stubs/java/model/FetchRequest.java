// Stand-in for Glide's ModelLoader.LoadData as SourceGenerator reads it (source key and fetcher).
package model;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public class FetchRequest {
    public final Key key;
    public final DataFetcher fetcher;

    public FetchRequest(Key key, DataFetcher fetcher) {
        this.key = key;
        this.fetcher = fetcher;
    }
}
