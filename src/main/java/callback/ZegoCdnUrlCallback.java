/*
 * Callback shared by addPublishCdnUrl and removePublishCdnUrl, receiving an int error code.
 */
package callback;

public interface ZegoCdnUrlCallback {
    void onCdnUrlResult(int errorCode);
}
