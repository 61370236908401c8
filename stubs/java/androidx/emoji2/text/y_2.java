// Stand-in for emoji2's TypefaceEmojiSpan built from one emoji's metadata.
package androidx.emoji2.text;

public class y_2 {
    public final x_2 metadata;

    public y_2(x_2 metadata) {
        this.metadata = metadata;
    }
}
