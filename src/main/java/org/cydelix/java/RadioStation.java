package org.cydelix.java;

/**
 * A radio station: its name, its stream URL and the image shown in its grid cell.
 */
public class RadioStation {

	private String name;
	private String url;
	private int image;

	public RadioStation(String name, String url, int image) {
		this.name = name;
		this.url = url;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getImage() {
		return image;
	}
}
