package files;

/**
 * Names taken from a file name, path or URL.
 */
public class FileFormat {

  /**
   * The last path segment, without query or fragment: "https://h/a/b.svga?x=1" gives "b.svga".
   */
  public static String getFileName(String path) {
    if (path == null) {
      return "";
    }
    int end = path.length();
    int query = path.indexOf('?');
    if (query >= 0) {
      end = query;
    }
    int fragment = path.indexOf('#');
    if (fragment >= 0 && fragment < end) {
      end = fragment;
    }
    String name = path.substring(0, end);
    return name.substring(name.lastIndexOf('/') + 1);
  }

  /**
   * The extension after the name's last dot, or "" when it has none: "b.svga" gives "svga".
   */
  public static String getExtension(String path) {
    String name = getFileName(path);
    int dot = name.lastIndexOf('.');
    return dot >= 0 ? name.substring(dot + 1) : "";
  }

  public static String getFormat(String path) {
    return getExtension(path);
  }
}
