/*
 * Builds strings by appending each part in order, with no separator added between them. Every
 * other method forwards to concat and differs only in its name and parameter types.
 */
package text;

/**
 * Joins parts into one string as they are (callers put their own separators in); null parts are
 * written as "null".
 */
public class StringUtils {

  public static String concat(Object... parts) {
    StringBuilder builder = new StringBuilder();
    // A null array, as with concat((Object[]) null), gives "" instead of throwing.
    if (parts != null) {
      for (Object part : parts) {
        // Numbers are written with their usual string form, so concat("id=", 7, "&n=", 2) gives
        // "id=7&n=2".
        builder.append(part);
      }
    }
    return builder.toString();
  }

  public static String join(Object... parts) {
    return concat(parts);
  }

  public static String concatPair(String first, String second) {
    return concat(first, second);
  }

  public static String concatValues(Object... parts) {
    return concat(parts);
  }

  public static String joinNumbers(Object... parts) {
    return concat(parts);
  }

  public static String buildKey(Object... parts) {
    return concat(parts);
  }

  public static String formatKey(Object... parts) {
    return concat(parts);
  }

  public static String buildMessage(Object... parts) {
    return concat(parts);
  }

  public static String appendSuffix(String text, String suffix) {
    return concat(text, suffix);
  }

  public static String withPrefix(String prefix, String text) {
    return concat(prefix, text);
  }
}
