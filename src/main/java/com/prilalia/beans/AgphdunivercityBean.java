/*
 * Holds one audio item as plain strings, stored exactly as set with no parsing or checks, plus a
 * separate play flag.
 */
package com.prilalia.beans;

public class AgphdunivercityBean {

	/**
	 * The fields are package-private, so code in com.prilalia.beans can read run_time, play_count
	 * and updated_at directly, though they have setters and no getters here.
	 */
	String id;
	String title;
	String run_time;
	String audio_file;
	String play_count;
	String created_at;
	String updated_at;
	/**
	 * Defaults to false until setPlay is called.
	 */
	boolean play;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRun_time(String run_time) {
		this.run_time = run_time;
	}

	public String getAudio_file() {
		return audio_file;
	}

	public void setAudio_file(String audio_file) {
		this.audio_file = audio_file;
	}

	public void setPlay_count(String play_count) {
		this.play_count = play_count;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public boolean isPlay() {
		return play;
	}

	public void setPlay(boolean play) {
		this.play = play;
	}
}
