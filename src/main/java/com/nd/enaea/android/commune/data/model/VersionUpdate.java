/*
 * Describes the result of a version check: a numeric code and version number, a version name, a
 * version URL, a comma-separated description, and flags for whether an update is needed and
 * whether it is forced. The constructor supplies every field. getUpdateContentList splits the
 * description into separate entries.
 */
package com.nd.enaea.android.commune.data.model;

import java.util.ArrayList;
import java.util.List;

public class VersionUpdate {

	//是否需要强制升级
	private boolean isNeedForcedUpdate;
	private int code;
	private int versionNum;
	private String versionName;
	private String versionUrl;
	private String versionDesc;
	/**
	 * 是否需要更新
	 */
	private boolean needUpdate;

	/**
	 * needUpdate comes before isNeedForcedUpdate in the parameter list, the reverse of the field
	 * order. Swapping the last two booleans at a call site still compiles.
	 */
	public VersionUpdate(int code, int versionNum, String versionName, String versionUrl, String versionDesc, boolean needUpdate, boolean isNeedForcedUpdate) {
		super();
		this.code = code;
		this.versionNum = versionNum;
		this.versionName = versionName;
		this.versionUrl = versionUrl;
		this.versionDesc = versionDesc;
		this.needUpdate = needUpdate;
		this.isNeedForcedUpdate = isNeedForcedUpdate;
	}

	public int getCode() {
		return code;
	}

	public boolean getIsNeedForcedUpdate(){
		return isNeedForcedUpdate;
	}

	/**
	 * Returns null rather than an empty list when there is nothing to show, so callers must
	 * null-check. For example, "Fix login,Faster video" yields two entries.
	 */
	public List<String> getUpdateContentList() {
		List<String> contentList = new ArrayList<>();
		if (!(versionDesc == null || "".equals(versionDesc))) {
			// split drops trailing empty pieces, so "a,b," gives [a, b], while "a,,b" keeps an
			// empty middle entry. A lone "," gives no entries, so the method returns null. Pieces
			// are not trimmed.
			String[] contents = versionDesc.split(",");
			if (contents != null && contents.length > 0) {
				for (String content : contents) {
					contentList.add(content);
				}
			}
		}
		if (contentList.size() > 0)
			return contentList;

		return null;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionNum() {
		return versionNum;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setIsNeedForcedUpdate(boolean isNeedForcedUpdate){
		this.isNeedForcedUpdate = isNeedForcedUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	@Override
	public String toString() {
		return "VersionUpdate{" +
				"isNeedForcedUpdate=" + isNeedForcedUpdate +
				", code=" + code +
				", versionNum=" + versionNum +
				", versionName='" + versionName + '\'' +
				", versionUrl='" + versionUrl + '\'' +
				", versionDesc='" + versionDesc + '\'' +
				", needUpdate=" + needUpdate +
				'}';
	}
}
