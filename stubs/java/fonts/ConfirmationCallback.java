// Stands in for emoji2's FontRequestEmojiCompatConfig.FontProviderHelper.
package fonts;

public class ConfirmationCallback {
}
