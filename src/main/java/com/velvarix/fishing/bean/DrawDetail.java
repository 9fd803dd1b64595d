/*
 * Holds one draw record: the identifiers that tie it to a match, item, session, pond, area and
 * seat, plus the draw times and status. Six string setters trim their input and the rest store
 * values unchanged. Every numeric field is a boxed type, so null marks a value that was never set.
 */
package com.velvarix.fishing.bean;

import java.util.Date;

public class DrawDetail {
    private Long id;
    
    private String matchId;
    
    private String drawStatus;

    private String matchItemId;

    private Integer pondId;

    private Long areaId;

    /**
     * Short holds at most 32767, and a larger seat number will not fit this field.
     */
    private Short seatSeq;

    private String signNo;

    private String userId;

    /**
     * Kept as a Date, while drawStartTime and drawEndTime are plain Strings that nothing here
     * parses.
     */
    private Date drawTime;

    private String drawUserId;

    private String teamSignNo;

    /**
     * pondSeq and areaSeq are Shorts here, while DrawLists keeps its pond number as a long and its
     * area number as a String.
     */
    private Short pondSeq;

    private Short areaSeq;
    
    private String matchItemName;
    
    /**
     * Stored as given, with no format check or trimming.
     */
    private String drawStartTime;
    
    private String drawEndTime;
    
    private String matchSessionId;
    
    private String matchSessionSeq;
    
    
    
    public String getMatchSessionSeq() {
		return matchSessionSeq;
	}

	/**
	 * Unlike setMatchId, this setter does not trim, so " 3" stays " 3".
	 */
	public void setMatchSessionSeq(String matchSessionSeq) {
		this.matchSessionSeq = matchSessionSeq;
	}

	public String getMatchSessionId() {
		return matchSessionId;
	}

	public void setMatchSessionId(String matchSessionId) {
		this.matchSessionId = matchSessionId;
	}

	public String getMatchItemName() {
		return matchItemName;
	}

	public void setMatchItemName(String matchItemName) {
		this.matchItemName = matchItemName;
	}

	public String getDrawStartTime() {
		return drawStartTime;
	}

	public void setDrawStartTime(String drawStartTime) {
		this.drawStartTime = drawStartTime;
	}

	public String getDrawEndTime() {
		return drawEndTime;
	}

	public void setDrawEndTime(String drawEndTime) {
		this.drawEndTime = drawEndTime;
	}

	public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMatchId() {
        return matchId;
    }

    /**
     * Null passes through as null, and any other value is trimmed, for example " M01 " becomes
     * "M01". The same rule holds for matchItemId, signNo, userId, drawUserId and teamSignNo.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId == null ? null : matchId.trim();
    }

    public String getMatchItemId() {
        return matchItemId;
    }

    public void setMatchItemId(String matchItemId) {
        this.matchItemId = matchItemId == null ? null : matchItemId.trim();
    }

    public Integer getPondId() {
        return pondId;
    }

    public void setPondId(Integer pondId) {
        this.pondId = pondId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public Short getSeatSeq() {
        return seatSeq;
    }

    public void setSeatSeq(Short seatSeq) {
        this.seatSeq = seatSeq;
    }

    public String getSignNo() {
        return signNo;
    }

    /**
     * Trimming here means two sign numbers that differ only by surrounding spaces are stored as
     * equal strings.
     */
    public void setSignNo(String signNo) {
        this.signNo = signNo == null ? null : signNo.trim();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public Date getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(Date drawTime) {
        this.drawTime = drawTime;
    }

    public String getDrawUserId() {
        return drawUserId;
    }

    public void setDrawUserId(String drawUserId) {
        this.drawUserId = drawUserId == null ? null : drawUserId.trim();
    }

    public String getTeamSignNo() {
        return teamSignNo;
    }

    public void setTeamSignNo(String teamSignNo) {
        this.teamSignNo = teamSignNo == null ? null : teamSignNo.trim();
    }

    public Short getPondSeq() {
        return pondSeq;
    }

    public void setPondSeq(Short pondSeq) {
        this.pondSeq = pondSeq;
    }

    public Short getAreaSeq() {
        return areaSeq;
    }

    public void setAreaSeq(Short areaSeq) {
        this.areaSeq = areaSeq;
    }

	public String getDrawStatus() {
		return drawStatus;
	}

	/**
	 * Not trimmed, unlike the id setters above, so whitespace from the source is kept.
	 */
	public void setDrawStatus(String drawStatus) {
		this.drawStatus = drawStatus;
	}
    
    
}
