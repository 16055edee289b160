package unnamed;

/**
 * ColorUtils2 under the name the panel and personal pages use: getColor(context, colorResId).
 */
public class ColorUtil extends ColorUtils2 {
}
