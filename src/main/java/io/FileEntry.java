/*
 * Describes a file by key, directory, file, name and version. isSameAs decides whether two entries
 * refer to the same file.
 */
package io;

import java.io.File;

public abstract class FileEntry {

  public static final File emptyFile = new File("");

  public abstract String getKey();

  public abstract File getDirectory();

  public abstract File getFile();

  public abstract String getName();

  public abstract int getVersion();

  /**
   * An entry matches another only when the keys are equal. An empty key or a directory equal to
   * emptyFile never matches. Otherwise equal files match, or the directory and a non-null name are
   * both equal. The version is never compared.
   */
  public boolean isSameAs(FileEntry other) {
    if (!getKey().equals(other.getKey())) {
      return false;
    }
    if (getKey().equals("") || getDirectory().equals(emptyFile)) {
      return false;
    }
    if (getFile().equals(other.getFile())) {
      return true;
    }
    if (!getDirectory().equals(other.getDirectory())) {
      return false;
    }
    String lName = getName();
    String rName = other.getName();
    if (rName == null || lName == null || !rName.equals(lName)) {
      return false;
    }
    return true;
  }

}
