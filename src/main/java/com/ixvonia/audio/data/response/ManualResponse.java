/*
 * Carries the result of a manual lookup as a mutable bean: an int code, a text status, a download
 * address string and an HfmError, all set and read through unchecked accessors.
 */
package com.ixvonia.audio.data.response;

public class ManualResponse {
    private int code;
    private String status;
    private String download_url;
    private HfmError error;

    public int getCode() {
        return code;
    }

    public String getDownload_url() {
        return download_url;
    }

    public HfmError getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setError(HfmError error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes but error is not, so a missing URL prints as
        // download_url='null'.
        return "ManualResponse{" +
                "code=" + code +
                ", status='" + status + '\'' +
                ", download_url='" + download_url + '\'' +
                ", error=" + error +
                '}';
    }
}
