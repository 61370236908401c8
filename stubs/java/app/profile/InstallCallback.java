// Stand-in for ProfileInstaller's DiagnosticsCallback (onResultReceived = onProfileInstallResult,
// onDiagnosticReceived = onCompressedDiagnostic) plus install state and progress.
package app.profile;

import java.io.Serializable;

public interface InstallCallback {
    void onCompressedDiagnostic();

    void onProfileInstallResult(int code, Serializable data);

    void onInstallStateChanged(int state);

    void onInstallProgress(int progress);
}
