/*
 * Wraps a paged question list: an error code and message sit beside a QuestionListData that holds
 * the QuestionData entries and their PageInfo. Callers reach entries through
 * getData().getAllData(), and since data, the list and pageInfo stay null until set, each step of
 * that chain can yield null.
 */
package com.ixvonia.audio.data.response;

import java.util.List;

public class QuestionListResponse {
    private int errorCode;
    private String message;
    private QuestionListData data;

    public QuestionListData getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setData(QuestionListData data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static, so it can be created and filled without a QuestionListResponse instance and then
     * attached with setData.
     */
    public static class QuestionListData {
        private List<QuestionData> allData;
        private PageInfo pageInfo;

        public List<QuestionData> getAllData() {
            return allData;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public void setAllData(List<QuestionData> allData) {
            this.allData = allData;
        }

        public void setPageInfo(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

        @Override
        public String toString() {
            return "QuestionListData{" +
                    "allData=" + allData +
                    ", pageInfo=" + pageInfo +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Nests the toString of data, which in turn prints the list and its PageInfo, so one call
        // renders the whole tree.
        return "QuestionListResponse{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
