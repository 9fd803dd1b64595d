package com.velvarix.fishing.bean;

/**
 * A fishing spot of the go-fishing list.
 */
public class FishingSpots {
	private String name;
	private String species;
	private String address;
	private String type;
	private String distance;

	public FishingSpots() {
	}

	/** Only the shown values are kept; the caller passes null for b, f, h and i. */
	public FishingSpots(int id, String name, String b, String species, String address, String type, String f,
			String distance, String h, String i) {
		this.name = name;
		this.species = species;
		this.address = address;
		this.type = type;
		this.distance = distance;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSpecies() { return species; }
	public void setSpecies(String species) { this.species = species; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getDistance() { return distance; }
	public void setDistance(String distance) { this.distance = distance; }
}
