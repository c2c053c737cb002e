/*
 * Holds one medicine row as read from the database: an id and seven strings, set once in the
 * constructor and only read after.
 */
package com.bralalio.manager;

/**
 * One medicine as stored in the database.
 */
public class Medicine {
	private int id;
	private String name;
	/**
	 * Can be an empty string, which the detail tests treat as no image.
	 */
	private String bigImgUrl;
	private String baseinfo;
	private String function;
	private String state;
	private String bad;
	private String notice;

	/**
	 * Parameters follow the column order of the medicine query.
	 */
	public Medicine(int id, String name, String bigImgUrl, String baseinfo,
			String function, String state, String bad, String notice) {
		this.id = id;
		this.name = name;
		this.bigImgUrl = bigImgUrl;
		this.baseinfo = baseinfo;
		this.function = function;
		this.state = state;
		this.bad = bad;
		this.notice = notice;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBigImgUrl() {
		return bigImgUrl;
	}

	public String getBaseinfo() {
		return baseinfo;
	}

	public String getFunction() {
		return function;
	}

	public String getState() {
		return state;
	}

	public String getBad() {
		return bad;
	}

	public String getNotice() {
		return notice;
	}
}
