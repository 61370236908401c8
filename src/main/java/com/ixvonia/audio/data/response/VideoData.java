/*
 * Mutable holder for one list entry: id, title, cover and url start as 0 and null, and change only
 * through the setters, which store each value as given with no checks.
 */
package com.ixvonia.audio.data.response;

/**
 * One video of a video list page.
 */
public class VideoData {
    private int id;
    private String title;
    private String cover;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Each text field is wrapped in single quotes, so a null one prints as 'null'.
        return "VideoData{id=" + id + ", title='" + title + "', cover='" + cover + "', url='" + url + "'}";
    }
}
