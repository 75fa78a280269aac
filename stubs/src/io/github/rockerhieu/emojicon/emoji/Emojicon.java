// Stands in for the emojicon library's Emojicon: one emoji as text, and the emoji sets the app's popup pages show.
package io.github.rockerhieu.emojicon.emoji;

public class Emojicon {
  /** Small sets of consecutive code points: faces, animals, celebration, transport, hearts. */
  public static final Emojicon[] PEOPLE = range(0x1F600, 0x1F637);
  public static final Emojicon[] NATURE = range(0x1F400, 0x1F43C);
  public static final Emojicon[] OBJECTS = range(0x1F380, 0x1F393);
  public static final Emojicon[] PLACES = range(0x1F680, 0x1F6A4);
  public static final Emojicon[] SYMBOLS = range(0x1F493, 0x1F49F);

  private final String emoji;

  private Emojicon(String emoji) {
    this.emoji = emoji;
  }

  public static Emojicon fromCodePoint(int codePoint) {
    return new Emojicon(new String(Character.toChars(codePoint)));
  }

  private static Emojicon[] range(int first, int last) {
    Emojicon[] emojicons = new Emojicon[last - first + 1];
    for (int i = 0; i < emojicons.length; i++) emojicons[i] = fromCodePoint(first + i);
    return emojicons;
  }

  public String getEmoji() {
    return emoji;
  }
}
