package app.profiles;

/**
 * What a profile install reports.
 */
public interface InstallDiagnostics {
    void onCompressedProfile();

    void onResultReceived(int code, Object data);
}
