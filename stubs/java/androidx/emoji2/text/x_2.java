// Stand-in for emoji2's TypefaceEmojiRasterizer (EmojiMetadata in 1.0.0): c = the cache flags, bit 4 = prefer system render.
package androidx.emoji2.text;

public class x_2 {
    public int c;
}
