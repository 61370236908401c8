/*
 * Wraps a paged video list in the same shape as QuestionListResponse: an error code and message
 * beside a VideoListData holding VideoData entries and PageInfo. All parts are mutable and default
 * to null or 0, so callers check getData() and getAllData() before use.
 */
package com.ixvonia.audio.data.response;

import java.util.List;

public class VideoListResponse {
    private int errorCode;
    private String message;
    private VideoListData data;

    public VideoListData getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setData(VideoListData data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // With errorCode 0, message ok and no data it prints VideoListResponse{errorCode=0,
        // message='ok', data=null}.
        return "VideoListResponse{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested holder, built on its own and attached to a response with setData.
     */
    public static class VideoListData {
        private List<VideoData> allData;
        private PageInfo pageInfo;

        public List<VideoData> getAllData() {
            return allData;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public void setAllData(List<VideoData> allData) {
            this.allData = allData;
        }

        public void setPageInfo(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

        @Override
        public String toString() {
            return "VideoListData{" +
                    "allData=" + allData +
                    ", pageInfo=" + pageInfo +
                    '}';
        }
    }
}
