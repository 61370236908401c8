/*
 * Carries an update check result as a mutable bean with a code, status, download address, latest
 * version text, description and an HfmError. Nothing here parses or compares the version; it stays
 * the string it was given.
 */
package com.ixvonia.audio.data.response;

public class OtaResponse {
    /**
     * Left at 0 when never set, which equals ResponseCode.SUCCESS, so an unset code reads the same
     * as success.
     */
    private int code;
    private String status;
    private String download_url;
    private String latest_version;
    private String description;
    private HfmError error;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public HfmError getError() {
        return error;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setError(HfmError error) {
        this.error = error;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints all six fields, quoting the four strings; for example code 0 with only status ok
        // set gives code=0, status='ok', with the other strings as 'null' and error=null.
        return "OtaResponse{" +
                "code=" + code +
                ", status='" + status + '\'' +
                ", download_url='" + download_url + '\'' +
                ", latest_version='" + latest_version + '\'' +
                ", description='" + description + '\'' +
                ", error=" + error +
                '}';
    }
}
