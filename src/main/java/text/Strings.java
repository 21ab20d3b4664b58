/*
 * Joins strings in order. A null array yields an empty string, and null elements are appended as
 * "null".
 */
package text;

public class Strings {


  public static String concat(String... strings){
    StringBuffer buffer = new StringBuffer();
    if(strings!=null){
      for(String source:strings){
        buffer.append(source);
      }
    }
    return buffer.toString();
  }

}
