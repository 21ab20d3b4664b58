package env;

import callback.result.ResultCallback;

/**
 * Checks whether one-key login can run here; reports back only when it cannot.
 */
public interface EnvChecker {
    void checkEnv(ResultCallback<Void> callback);
}
