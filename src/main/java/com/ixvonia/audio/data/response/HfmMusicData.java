/*
 * Holds one track of the white-noise list as plain fields with getters and setters. equals and
 * hashCode both compare id, name, cover and download_url, so two tracks that differ only in
 * category count as equal, and either can stand for the other in a set or map.
 */
package com.ixvonia.audio.data.response;

/**
 * One white-noise track of the vendor API's list: its name (also used as the song id), cover image
 * and audio file URL.
 */
public class HfmMusicData {
    private int id;
    private String name;
    private String category;
    private String cover;
    private String download_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HfmMusicData)) {
            return false;
        }
        HfmMusicData other = (HfmMusicData) o;
        // For example, two tracks with the same id, name, cover and download_url but different
        // categories compare equal.
        return id == other.id && java.util.Objects.equals(name, other.name)
                && java.util.Objects.equals(cover, other.cover)
                && java.util.Objects.equals(download_url, other.download_url);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals uses, so equal tracks hash alike.
        return java.util.Objects.hash(id, name, cover, download_url);
    }

    @Override
    public String toString() {
        return "HfmMusicData{id=" + id + ", name='" + name + "', category='" + category + "', cover='" + cover
                + "', download_url='" + download_url + "'}";
    }
}
