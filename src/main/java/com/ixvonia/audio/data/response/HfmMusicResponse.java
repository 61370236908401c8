/*
 * Holds one music query result as a mutable bean: a text status, an int code, a list of
 * HfmMusicData entries and an HfmError, each read and written through plain getters and setters
 * with no checks.
 */
package com.ixvonia.audio.data.response;

import java.util.List;

public class HfmMusicResponse {
    private String status;
    private int code;
    private List<HfmMusicData> resources;
    private HfmError error;

    public int getCode() {
        return code;
    }

    public HfmError getError() {
        return error;
    }

    public List<HfmMusicData> getResources() {
        return resources;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(HfmError error) {
        this.error = error;
    }

    public void setResources(List<HfmMusicData> resources) {
        this.resources = resources;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Null fields print as null, so an unset resource list shows as resources=null rather than
        // an empty list.
        return "HfmMusicResponse{" +
                "status='" + status + '\'' +
                ", code=" + code +
                ", resources=" + resources +
                ", error=" + error +
                '}';
    }
}
