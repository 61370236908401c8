// Stand-in for emoji2's package-private EmojiProcessor.EmojiProcessCallback (handleEmoji, getResult).
package androidx.emoji2.text;

public interface p_2 {
    boolean a(CharSequence sequence, int start, int end, x_2 metadata);

    Object getResult();
}
