package upload;

/**
 * What APIClient.getUploadInterface returns; OkHttpClientImpl has none (null).
 */
public interface UploadInterface {
}
