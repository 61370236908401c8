// Stand-in for the StarrySky music player's com.lzx.starrysky.SongInfo (not served by any registry): one track.
package com.lzx.starrysky;

import java.util.Objects;

public class SongInfo {
    private String songId = "";
    private String songUrl = "";
    private String songName = "";
    private String songCover = "";
    private String artist = "";
    private long duration = -1L;

    public SongInfo() {
    }

    public SongInfo(String songId, String songUrl) {
        setSongId(songId);
        setSongUrl(songUrl);
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId == null ? "" : songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl == null ? "" : songUrl;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName == null ? "" : songName;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover == null ? "" : songCover;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist == null ? "" : artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Two songs are the same track when their ids are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof SongInfo && Objects.equals(songId, ((SongInfo) o).songId);
    }

    @Override
    public int hashCode() {
        return songId.hashCode();
    }

    @Override
    public String toString() {
        return "SongInfo(songId=" + songId + ", songUrl=" + songUrl + ", songName=" + songName + ")";
    }
}
