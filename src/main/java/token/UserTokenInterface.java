package token;

/**
 * The type of APIClient's user token source; APIClient keeps none (getUserTokenInterface is null).
 */
public interface UserTokenInterface {
}
