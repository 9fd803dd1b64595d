/*
 * Holds the full description of one match: display text and images, fees and limits, location,
 * enroll and living times, items, ranks, reports, organizers, sponsors and several URLs. Every
 * field is exposed through a getter and setter that store or return the value unchanged, with no
 * checks. Because the class is Serializable, serializing an instance also serializes every object
 * reachable from its fields, so each held list, map and nested type must itself be serializable or
 * writing the object fails.
 */
package com.velvarix.fishing.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MatchDetail implements Serializable{
	/**
	 * Fixed at 1, so serialized forms stay compatible across changes that keep the fields
	 * compatible; changing it makes previously serialized data unreadable as this class.
	 */
	private static final long serialVersionUID = 1L;
	private String match_id;
	private String title;
	private String thum_img_url;
	private String img_url;
	/**
	 * Boxed Integer, null when unset; item_total, participants_num and the two limit counts follow
	 * the same rule.
	 */
	private Integer img_count;
	private String levelName;
	private String user_level;
	/**
	 * Boxed Double, so a missing fee reads as null rather than 0.0, and unboxing it while null
	 * throws NullPointerException.
	 */
	private Double entry_fee;
	private String individual_or_team;
	/**
	 * A String, while participants_num is an Integer, so any arithmetic on it needs parsing first.
	 */
	private String team_members_num;
	private Integer participants_num;
	private String address;
	/**
	 * Longitude and latitude are stored as text, and nothing here parses them or checks their
	 * range.
	 */
	private String longitude;
	private String latitude;
	/**
	 * The four time fields are plain Strings with no format or order enforced here.
	 */
	private String enroll_start_time;
	private String enroll_end_time;
	private String living_start_time;
	private String living_end_time;
	private String status;
	/**
	 * Getters return this same list, so changes made through a returned reference are seen by the
	 * bean.
	 */
	private List<MatchItems> matchItems;
	private String skill_name;
	private List<String> support_agencies;
	private List<String> sponsor_names;
	/**
	 * Keyed by String; a put with an existing key replaces that entry's Ranks, as HashMap or any
	 * other Map does.
	 */
	private Map<String, Ranks> ranks;
	private String description_url;
	private Integer item_total;
	private Reports reports;
	private String score_base_url;
	private String awards_url;
	/**
	 * Kept as a String, while limitEnrolledNumber is an Integer.
	 */
	private String enroll_count;

	/**
	 * The limit fields below travel together: a type, a code, a name, a total and an enrolled
	 * count, each set independently with no cross-check such as enrolled not exceeding total.
	 */
	private String otherLimitType;
	private String limitCode;
	private String limitName;
	private Integer limitTotalNumber;
	private Integer limitEnrolledNumber;
	/**
	 * Organizers and sponsors share the ZhanZhuShang element type and are separate from the
	 * sponsor_names String list above.
	 */
	private List<ZhanZhuShang> organizers;
	private List<ZhanZhuShang> sponsors;
	public Integer getItem_total() {
		return item_total;
	}
	public void setItem_total(Integer item_total) {
		this.item_total = item_total;
	}
	public List<ZhanZhuShang> getOrganizers() {
		return organizers;
	}
	public void setOrganizers(List<ZhanZhuShang> organizers) {
		this.organizers = organizers;
	}
	public List<ZhanZhuShang> getSponsors() {
		return sponsors;
	}
	public void setSponsors(List<ZhanZhuShang> sponsors) {
		this.sponsors = sponsors;
	}
	public String getOtherLimitType() {
		return otherLimitType;
	}
	public void setOtherLimitType(String otherLimitType) {
		this.otherLimitType = otherLimitType;
	}
	public String getLimitCode() {
		return limitCode;
	}
	public void setLimitCode(String limitCode) {
		this.limitCode = limitCode;
	}
	public String getLimitName() {
		return limitName;
	}
	public void setLimitName(String limitName) {
		this.limitName = limitName;
	}
	
	public Integer getLimitTotalNumber() {
		return limitTotalNumber;
	}
	public void setLimitTotalNumber(Integer limitTotalNumber) {
		this.limitTotalNumber = limitTotalNumber;
	}
	public Integer getLimitEnrolledNumber() {
		return limitEnrolledNumber;
	}
	public void setLimitEnrolledNumber(Integer limitEnrolledNumber) {
		this.limitEnrolledNumber = limitEnrolledNumber;
	}
	/**
	 * Static, so it can be called without an instance; it only returns the constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getEnroll_count() {
		return enroll_count;
	}
	public void setEnroll_count(String enroll_count) {
		this.enroll_count = enroll_count;
	}
	public String getScore_base_url() {
		return score_base_url;
	}
	public void setScore_base_url(String score_base_url) {
		this.score_base_url = score_base_url;
	}
	public String getDescription_url() {
		return description_url;
	}
	public void setDescription_url(String description_url) {
		this.description_url = description_url;
	}
	public String getAwards_url() {
		return awards_url;
	}
	public void setAwards_url(String awards_url) {
		this.awards_url = awards_url;
	}
	public Reports getReports() {
		return reports;
	}
	public void setReports(Reports reports) {
		this.reports = reports;
	}
	/**
	 * Returns the stored map itself, not a copy.
	 */
	public Map<String, Ranks> getRanks() {
		return ranks;
	}
	public void setRanks(Map<String, Ranks> ranks) {
		this.ranks = ranks;
	}
	public List<String> getSponsor_names() {
		return sponsor_names;
	}
	public void setSponsor_names(List<String> sponsor_names) {
		this.sponsor_names = sponsor_names;
	}
	public List<String> getSupport_agencies() {
		return support_agencies;
	}
	public void setSupport_agencies(List<String> support_agencies) {
		this.support_agencies = support_agencies;
	}
	public String getMatch_id() {
		return match_id;
	}
	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getThum_img_url() {
		return thum_img_url;
	}
	public void setThum_img_url(String thum_img_url) {
		this.thum_img_url = thum_img_url;
	}
	public String getImg_url() {
		return img_url;
	}
	public Integer getImg_count() {
		return img_count;
	}
	public void setImg_count(Integer img_count) {
		this.img_count = img_count;
	}
	/**
	 * Declared after the img_count accessors, which has no effect on behaviour.
	 */
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getUser_level() {
		return user_level;
	}
	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}
	public Double getEntry_fee() {
		return entry_fee;
	}
	public void setEntry_fee(Double entry_fee) {
		this.entry_fee = entry_fee;
	}
	public String getIndividual_or_team() {
		return individual_or_team;
	}
	public void setIndividual_or_team(String individual_or_team) {
		this.individual_or_team = individual_or_team;
	}
	public String getTeam_members_num() {
		return team_members_num;
	}
	public void setTeam_members_num(String team_members_num) {
		this.team_members_num = team_members_num;
	}
	public Integer getParticipants_num() {
		return participants_num;
	}
	public void setParticipants_num(Integer participants_num) {
		this.participants_num = participants_num;
	}
	public String getSkill_name() {
		return skill_name;
	}
	public void setSkill_name(String skill_name) {
		this.skill_name = skill_name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getEnroll_start_time() {
		return enroll_start_time;
	}
	public void setEnroll_start_time(String enroll_start_time) {
		this.enroll_start_time = enroll_start_time;
	}
	public String getEnroll_end_time() {
		return enroll_end_time;
	}
	public void setEnroll_end_time(String enroll_end_time) {
		this.enroll_end_time = enroll_end_time;
	}
	public String getLiving_start_time() {
		return living_start_time;
	}
	public void setLiving_start_time(String living_start_time) {
		this.living_start_time = living_start_time;
	}
	public String getLiving_end_time() {
		return living_end_time;
	}
	public void setLiving_end_time(String living_end_time) {
		this.living_end_time = living_end_time;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<MatchItems> getMatchItems() {
		return matchItems;
	}
	/**
	 * Replaces the reference; the previous list is not merged or cleared.
	 */
	public void setMatchItems(List<MatchItems> matchItems) {
		this.matchItems = matchItems;
	}

}
