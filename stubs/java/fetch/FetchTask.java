// Stand-in for Glide's package-private SourceGenerator (with its FetcherReadyCallback and DecodeHelper's cache strategy).
package fetch;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

import model.FetchRequest;

public class FetchTask {
    public FetchRequest currentRequest;
    public Callback callback;
    public Key key;
    public Helper helper;
    /** Data kept for the disk cache before it is handed on. */
    public Object result;

    public interface Callback {
        void onFetchFailed(Key key, Exception exception, DataFetcher fetcher, DataSource source);

        void onDataFetched(Key key, Object data, DataFetcher fetcher, DataSource source, Key attemptedKey);

        /** 2 = reschedule onto Glide's source executor. */
        void setState(int state);
    }

    public interface Strategy {
        boolean shouldCache(DataSource source);
    }

    public static class Helper {
        public Strategy strategy;
    }
}
