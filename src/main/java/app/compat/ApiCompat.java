/*
 * Static one-call wrappers around framework APIs: StaticLayout padding, the cleartext network
 * policy, a media description URI, a keystore spec builder, listing audio outputs, and runtime
 * permission checks for individual permissions.
 */
package app.compat;

public final class ApiCompat {

    public static void setIncludePad(android.text.StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void isCleartextPermitted(android.security.NetworkSecurityPolicy policy) {
        policy.isCleartextTrafficPermitted();
    }

    public static void setMediaUri(android.media.MediaDescription.Builder builder,
            android.net.Uri uri) {
        builder.setMediaUri(uri);
    }

    /**
     * The alias is fixed, so every caller gets a builder for the same keystore entry; any other
     * properties must be set on the returned builder before build().
     */
    public static android.security.keystore.KeyGenParameterSpec.Builder createKeyGenSpecBuilder() {
        return new android.security.keystore.KeyGenParameterSpec.Builder(
                "key2", 4);
    }

    /**
     * Like each permission check here, this returns the platform int result,
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, not a boolean.
     */
    public static int checkMediaLocationPermission(android.content.Context ctx) {
        return ctx.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    public static int checkReadStoragePermission(android.app.Activity activity) {
        return activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    public static int checkVisualMediaPermission(
            androidx.fragment.app.FragmentActivity activity) {
        return activity.checkSelfPermission(
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
    }

    public static android.media.AudioDeviceInfo[] getAudioDevices(
            android.media.AudioManager am) {
        // GET_DEVICES_OUTPUTS limits the result to output devices, so input-only devices are never
        // listed.
        return am.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS);
    }
}
