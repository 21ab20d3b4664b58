package resultpart;

/**
 * The type of APIClient's setResultPart parameter, which APIClient ignores.
 */
public interface ResultPart {
}
